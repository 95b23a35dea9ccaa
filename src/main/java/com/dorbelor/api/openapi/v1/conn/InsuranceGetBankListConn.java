/*
 * Fetches the bank list for insurance claims, whose bank data arrives as a plist-style XML string
 * inside the JSON reply. parseResContent decodes the JSON, turns the XML into InsuranceBank
 * entries, and wraps them with the server's version. The static readLocalCache and writeLocalCache
 * store that parsed result as JSON through CacheWriter. A cached copy is returned only when its
 * version equals the server version given, so callers can skip a refetch. No request body is sent.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.InsuranceGetBankListParseResponse;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceGetBankListConnParseRes;
import com.dorbelor.api.openapi.v1.domain.conn.InsuranceGetBankListConnRes;
import com.dorbelor.api.openapi.v1.domain.res.InsuranceBank;
import com.dorbelor.api.openapi.v1.engine.CacheWriter;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 获取保险理赔银行列表操作连接
 *
 */
public class InsuranceGetBankListConn extends OpenApiConn<InsuranceGetBankListConnParseRes> {

    private final static String URI = "/api/v1/insurance/getBankList";

    public InsuranceGetBankListConn(String clientId, String token) {
        super(clientId,token);
    }

    @Override
    protected String setReqUrl() {
        return String.format("%s?client=%s&token=%s", "https://open.volunteer.example" + URI,clientId,token);
    }

    @Override
    protected String setReqContent() {
        // Returns null, so only the URL's query values are supplied.
        return null;
    }

    @Override
    protected InsuranceGetBankListConnParseRes parseResContent() {
        InsuranceGetBankListConnParseRes res = null;
        try {
            // The raw reply holds the bank data as an XML string. A new parsed result is built
            // that copies ret and msg from it.
            InsuranceGetBankListConnRes orgRes = JSON.parseObject(resStr, InsuranceGetBankListConnRes.class);
            if(orgRes == null){
                return null;
            }
            res = new InsuranceGetBankListConnParseRes();
            res.setRet(orgRes.getRet());
            res.setMsg(orgRes.getMsg());
            // Only ret 0 triggers XML parsing. Any other ret returns ret and msg with no result,
            // while ret 0 with unparseable XML makes the whole response null.
            if(res.getRet() ==0){
                List<InsuranceBank> tmp = parseResult(orgRes.getResult().getData());
                if(tmp != null){
                    InsuranceGetBankListParseResponse parseRes = new InsuranceGetBankListParseResponse();
                    parseRes.setVersion(orgRes.getResult().getVersion());
                    parseRes.setData(tmp);
                    res.setResult(parseRes);
                }
                else{
                    res = null;
                }
            }
        }
        catch (Exception ex) {
            // Any exception, such as a missing result object under ret 0, gives null.
            res = null;
        }
        return res;
    }

    /**
     * Returns the cached response only if the file parses and its version equals serverVer, e.g. a
     * cached version "3" against serverVer "4" returns null. A cache without a version throws on
     * equals and is caught as null.
     */
    public static InsuranceGetBankListParseResponse readLocalCache(Context context,String serverVer,String cacheFile){
        InsuranceGetBankListParseResponse res = null;
        try{
            String localContetn = CacheWriter.read(context,cacheFile);
            res = JSON.parseObject(localContetn, InsuranceGetBankListParseResponse.class);
            if(res == null){
                return null;
            }
            String localVer = res.getVersion();
            if(localVer.equals(serverVer) == false){
                return null;
            }
        }
        catch (Exception ex){
            res = null;
        }
        return res;
    }


    /**
     * Overwrites cacheFile with res serialized as JSON. Returns false if serialization or saving
     * throws, and true otherwise.
     */
    public static boolean writeLocalCache(Context context, InsuranceGetBankListParseResponse res, String cacheFile){
        boolean isRet = false;
        try{
            String content = JSON.toJSONString(res);
            CacheWriter.save(context,cacheFile,content);
            isRet = true;
        }
        catch (Exception ex){

        }
        return isRet;
    }

    /**
     * Expects plist, then array, then one dict per bank. Builds a new list and returns null
     * instead of partial data if any expected element or text node is missing.
     */
    private static List<InsuranceBank> parseResult(String xml){
        List<InsuranceBank> res = new ArrayList<>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止加载外部实体，解析器不支持时忽略
        try{
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (Exception ignored){

        }
        try{
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The string is turned into bytes with the platform default charset. A null xml throws
            // and ends as null.
            Document doc =db.parse(new ByteArrayInputStream(xml.getBytes()));
            // Only the first plist and its first array are read. getElementsByTagName searches all
            // descendants, not only direct children.
            Element rootElement = (Element) doc.getElementsByTagName("plist").item(0);
            Element array = (Element)rootElement.getElementsByTagName("array").item(0);
            NodeList bankList = array.getElementsByTagName("dict");
            for(int i =0;i<bankList.getLength();++i){
                InsuranceBank bank = new InsuranceBank();
                Element eleBank = (Element)bankList.item(i);
                // The first string descendant of a dict is the name and the strings of its first
                // nested array are the parts, e.g. <dict><string>Bank
                // A</string><array><string>Branch 1</string></array></dict> gives name Bank A and
                // parts [Branch 1].
                bank.setName(eleBank.getElementsByTagName("string").item(0).getFirstChild().getNodeValue());
                bank.setParts(new ArrayList<String>());
                Element eleSubArray = (Element)eleBank.getElementsByTagName("array").item(0);
                NodeList subList = eleSubArray.getElementsByTagName("string");
                for(int sub=0;sub<subList.getLength();++sub){
                    String part = subList.item(sub).getFirstChild().getNodeValue();
                    bank.getParts().add(part);
                }
                res.add(bank);
            }
        }
        catch (Exception ex){
            // Any failure drops every bank parsed so far.
            res = null;
        }
        return res;
    }
}
