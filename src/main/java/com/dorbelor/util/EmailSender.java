/*
 * Builds and sends a multipart email over an SSL SMTP connection. setProperties must run first,
 * because it creates the session and message that every later method uses. setMessage and
 * addAttachment then append parts to one shared multipart, and setReceiver sets the To list.
 * sendEmail attaches the multipart, logs in and sends. The multipart is created with the instance
 * and never cleared, so parts build up across sends on the same object.
 */
package com.dorbelor.util;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * 邮件发送：经 SSL（smtps）登录发件服务器，发送带附件的邮件
 */
public class EmailSender {
	private Session session;
	private MimeMessage message;
	/**
	 * Created once per sender, and parts join it in call order. The text part comes first only if
	 * setMessage runs before addAttachment.
	 */
	private MimeMultipart multipart = new MimeMultipart("mixed");

	/** 设置发件服务器地址和端口 */
	public void setProperties(String host, String port) {
		Properties properties = new Properties();
		properties.put("mail.smtps.host", host);
		properties.put("mail.smtps.port", port);
		properties.put("mail.smtps.auth", "true");
		// javax.mail 1.4.7 默认只启用 TLSv1，服务器和新系统都已不再接受
		properties.put("mail.smtps.ssl.protocols", "TLSv1.2");
		session = Session.getInstance(properties);
		message = new MimeMessage(session);
	}

	/** 设置发件人、邮件标题和文本内容 */
	public void setMessage(String from, String title, String content) throws MessagingException {
		message.setFrom(new InternetAddress(from));
		message.setSubject(title, "UTF-8");
		MimeBodyPart text = new MimeBodyPart();
		text.setText(content, "UTF-8");
		multipart.addBodyPart(text);
	}

	/** 设置收件人 */
	public void setReceiver(String[] receiver) throws MessagingException {
		InternetAddress[] to = new InternetAddress[receiver.length];
		for (int i = 0; i < receiver.length; i++) {
			to[i] = new InternetAddress(receiver[i]);
		}
		message.setRecipients(Message.RecipientType.TO, to);
	}

	/** 添加附件（本地文件路径） */
	public void addAttachment(List<String> filepath) throws MessagingException {
		for (String path : filepath) {
			FileDataSource source = new FileDataSource(path);
			MimeBodyPart part = new MimeBodyPart();
			part.setDataHandler(new DataHandler(source));
			part.setFileName(source.getName());
			multipart.addBodyPart(part);
		}
	}

	/** 登录发件服务器并发送邮件 */
	public void sendEmail(String host, String account, String password) throws MessagingException {
		message.setSentDate(new Date());
		message.setContent(multipart);
		message.saveChanges();
		// The "smtps" protocol matches the mail.smtps.* keys set in setProperties, so those
		// settings apply to this transport.
		Transport transport = session.getTransport("smtps");
		try {
			transport.connect(host, account, password);
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// Closing in finally releases the connection even when login or sending throws.
			transport.close();
		}
	}
}
