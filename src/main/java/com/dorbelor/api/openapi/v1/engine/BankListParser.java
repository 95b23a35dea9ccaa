/*
 * Reads a bank list XML file with dom4j into BankModel entries, each holding a bank name and a
 * list of branch strings. It steps into the first child of the document root and treats each child
 * of that node as one bank entry. Inside an entry, children are read as key/value pairs: a node
 * whose text is "head" is followed by the name node, and a node whose text is "parts" is followed
 * by a node whose children are the branch names. Any exception during reading makes the method
 * print its message and return null.
 */
package com.dorbelor.api.openapi.v1.engine;

import com.dorbelor.api.openapi.v1.domain.BankModel;
import com.dorbelor.api.openapi.v1.domain.BankResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/*
 * 使用 dom4j 解析本地银行列表xml
 */
public class BankListParser {
	
	/**
	 * 解析xml
	 * @param fileName xml文件路径
	 * @return List<BankModel>，解析失败时返回 null
	 */
	public static List<BankModel> parserXml(String fileName){
		System.out.println("start dom4j parserXml");
        // 创建SAXReader的对象reader
        File inputXml= new File(fileName);
        SAXReader saxReader = new SAXReader();
        // 不加载外部实体；解析器不支持这些选项时照常解析
        try {
        	saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        	saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
        }
        BankResult bankResult=new BankResult();
        List<BankModel> bankList=new ArrayList<BankModel>(); 
		try {
			 // The entries sit one level below the root, under its first child; if the root has no
			 // children, next() throws and the method returns null.
			 Element root=(Element) saxReader.read(inputXml).getRootElement().elementIterator().next();// 获取根节点下的第一个子节点
			 for (Iterator i = root.elementIterator(); i.hasNext();) {
				        Element element = (Element) i.next();
				        BankModel bankModel=new BankModel();
				        for (Iterator j = element.elementIterator(); j.hasNext();) {
				            Element node = (Element) j.next();
				            // The value is taken by advancing j a second time, so a key and its
				            // value are consumed together; a "head" or "parts" key with no
				            // following sibling throws and fails the whole parse.
				            if(node.getText().equals("head")){
					            String bankName=((Element) j.next()).getText();
					            bankModel.setBankName(bankName);
				            }
				            if(node.getText().equals("parts")){
				            	Element bankBranch=(Element) j.next();
				            	List<String> bankBranchList=new ArrayList<String>();
				            	 for (Iterator k = bankBranch.elementIterator(); k.hasNext();) {
				            		node=(Element) k.next();
				            		String childName=node.getText();
				            		bankBranchList.add(childName);
				            	 }
					             bankModel.setBankBranchList(bankBranchList);
					             // An entry is added only when a "parts" key is seen: an entry
					             // without one is dropped, and an entry with two "parts" keys is
					             // added twice.
					             bankList.add(bankModel);
				            }
				            bankResult.setBankList(bankList);
				        }
		     }
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return null;
		}
        
        for(BankModel temp:bankList){
            System.out.println("bankName="+temp.getBankName());
            System.out.println("bankBranchList="+temp.getBankBranchList());
        }
        System.out.println("end dom4j parserXml");
        return bankList;
	}
	
}
