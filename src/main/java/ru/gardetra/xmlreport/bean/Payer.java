/*
 * Holds an organization's name, INN and KPP for a report, checks that a name is set, and turns
 * those three strings into a JSON object after passing each through EscapeHTML.
 */
package ru.gardetra.xmlreport.bean;

import net.minidev.json.JSONObject;

import ru.gardetra.fileapi.utils.EscapeHTML;

/**
 * Класс организации отчета
 * 
 */
public class Payer {
	public String caption = "";
	public String inn = "";
	public String kpp = "";
	/**
	 * Not read by isReady or toJson, and no constructor or setter here assigns it; only toString
	 * shows it.
	 */
	public boolean			isHead;

	public Payer() { }

	public Payer(String caption, String inn) {
		this.caption = caption;
		this.inn = inn;
	}
	
	/**
	 * Only the caption counts: an empty INN still gives true, while a null or empty caption gives
	 * false.
	 */
	public boolean isReady() {
		return (caption != null && caption.length() != 0);
	}
	

	public String getKpp() {
		return kpp;
	}

	public void setKpp(String kpp) {
		this.kpp = kpp;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getInn() {
		return inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}
	
	@Override
	public String toString() {
		return "Payer [caption=" + caption + ", inn=" + inn + ", kpp=" + kpp
				+ ", isHead=" + isHead + "]";
	}

	@SuppressWarnings("unchecked")
	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		
		result.put("caption", EscapeHTML.escapeHTML(caption));
		result.put("inn", EscapeHTML.escapeHTML(inn));
		result.put("kpp", EscapeHTML.escapeHTML(kpp));
		
		return result;
	}
}
