/*
 * Describes one report: its caption, reporting date, period text, code, version, form type and
 * format flag, plus its linked files and paying organization. The two period methods fill date and
 * periodDate from a period number and a year string. isReady checks that the required text is
 * present, and toJson exports the scalar fields. isReady changes isFormat as a side effect, so
 * calling it can alter what isFormat() and toJson report afterwards.
 */
package ru.gardetra.xmlreport.bean;

import java.time.Year;
import java.util.Arrays;

import net.minidev.json.JSONObject;

import ru.gardetra.fileapi.utils.EscapeHTML;
import ru.gardetra.xml.FormType;

/**
 * Класс отчета
 *
 */
public class Report {
	private String caption = ""; // Название отчета
	private String date = "";
	private String periodDate = ""; // Дата отчетного периода
	private String code = "";
	private String version = "";
	private FormType formType = null;
	/**
	 * isReady clears this whenever the report is incomplete but never sets it to true.
	 */
	private boolean isFormat = false;

	/**
	 * Public and left out of toJson; only toString prints linkList and payer.
	 */
	public String[]			linkList; // Связанные файлы
	public Payer			payer; // Организация отчета

	public Report() {
	}

	public Report(String caption, String date, String periodDate, String code, FormType formType, boolean isFormat) {
		this.caption = caption;
		this.date = date;
		this.periodDate = periodDate;
		this.code = code;
		this.formType = formType;
		this.isFormat = isFormat;
	}

	public boolean isReady() {
		// Because && binds tighter than ||, the date check fails only when date and periodDate are
		// both null, so either one is enough; formType is not checked at all.
		if (caption == null || date == null && periodDate == null || code == null || version == null) {
			// The assignment both clears isFormat and supplies false as the return value.
			return isFormat = false;
		}

		// The same grouping applies to emptiness: with date "" and periodDate "I квартал 2024
		// года" the report still passes.
		if (caption.length() == 0 || (date == null || date.length() == 0) && (periodDate == null || periodDate.length() == 0) || code.length() == 0 || version.length() == 0) {
			return isFormat = false;
		}

		return true;
	}


	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPeriodDate() {
		return periodDate;
	}

	public void setPeriodDate(String periodDate) {
		this.periodDate = periodDate;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public FormType getFormType() {
		return formType;
	}

	public void setFormType(FormType formType) {
		this.formType = formType;
	}

	public boolean isFormat() {
		return isFormat;
	}

	public void setFormat(boolean isFormat) {
		this.isFormat = isFormat;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "Report [caption=" + caption + ", date=" + date + ", periodDate=" + periodDate + ", code=" + code
				+ ", version=" + version + ", formType=" + formType + ", isFormat=" + isFormat + ", linkList="
				+ Arrays.toString(linkList) + ", payer=" + payer + "]";
	}

	@SuppressWarnings("unchecked")
	public JSONObject toJson() {
		JSONObject result = new JSONObject();

		result.put("caption", EscapeHTML.escapeHTML(caption));
		result.put("date", EscapeHTML.escapeHTML(date));
		result.put("periodDate", EscapeHTML.escapeHTML(periodDate));
		result.put("code", EscapeHTML.escapeHTML(code));
		result.put("version", EscapeHTML.escapeHTML(version));

		// A missing form type is written as 0, so the "formType" key is always present.
		if (formType == null) {
			result.put("formType", 0);
		} else {
			result.put("formType", formType.value());
		}

		result.put("isFormat", isFormat);

		return result;
	}

	/**
	 * Установить даты и период в виде строки для квартальных отчетных периодов
	 * @param period - квартал отчетного периода
	 * @param year - год отчетного периода
	 */
	public void setQuarterReportPeriodName(int period, String year) {
		// Periods 1 to 4 map to the last day of that quarter; any other number is treated as the
		// whole year ending 31.12.
		switch (period) {
		case 1: {
			setDate("31.03." + year);
			setPeriodDate("I квартал " + year + " года");
			break;
		}

		case 2: {
			setDate("30.06." + year);
			setPeriodDate("II квартал " + year + " года");
			break;
		}

		case 3: {
			setDate("30.09." + year);
			setPeriodDate("III квартал " + year + " года");
			break;
		}

		case 4: {
			setDate("31.12." + year);
			setPeriodDate("IV квартал " + year + " года");
			break;
		}

		default: {
			setDate("31.12." + year);
			setPeriodDate(year + " год");
		}
		}
	}
	
	/**
	 * Установить даты и период в виде строки для всех отчетных периодов
	 * @param period - отчетный период
	 * @param year - год отчетного периода
	 */
	public void setReportPeriodName(int period, String year) {
		// Codes 1–4 are quarters as in setQuarterReportPeriodName, 5 is the first half year and 6
		// the full year. Codes 7–18 are the months January to December with their last day, 19–29
		// are cumulative spans of one to eleven months, and 30 is an unnumbered quarter.
		switch (period) {
		case 1: {
			setDate("31.03." + year);
			setPeriodDate("I квартал " + year + " года");
			break;
		}
		case 2: {
			setDate("30.06." + year);
			setPeriodDate("II квартал " + year + " года");
			break;
		}
		case 3: {
			setDate("30.09." + year);
			setPeriodDate("III квартал " + year + " года");
			break;
		}
		case 4: {
			setDate("31.12." + year);
			setPeriodDate("IV квартал " + year + " года");
			break;
		}

		case 5: {
			// Periods without a single end date store "-" as the date, which still passes the
			// non-empty check in isReady.
			setDate("-");
			setPeriodDate("I полугодие " + year + " года");
			break;
		}

		case 6: {
			setDate("31.12." + year);
			setPeriodDate(year + " год");
			break;
		}

		case 7: {
			setDate("31.01." + year);
			setPeriodDate("январь " + year + " года");
			break;
		}

		case 8: {
			// 29.02 only in a leap year
			setDate((year.matches("\\d{1,9}") && !Year.isLeap(Integer.parseInt(year)) ? "28" : "29") + ".02." + year);
			setPeriodDate("февраль " + year + " года");
			break;
		}

		case 9: {
			setDate("31.03." + year);
			setPeriodDate("март " + year + " года");
			break;
		}

		case 10: {
			setDate("30.04." + year);
			setPeriodDate("апрель " + year + " года");
			break;
		}

		case 11: {
			setDate("31.05." + year);
			setPeriodDate("май " + year + " года");
			break;
		}

		case 12: {
			setDate("30.06." + year);
			setPeriodDate("июнь " + year + " года");
			break;
		}

		case 13: {
			setDate("31.07." + year);
			setPeriodDate("июль " + year + " года");
			break;
		}

		case 14: {
			setDate("31.08." + year);
			setPeriodDate("август " + year + " года");
			break;
		}

		case 15: {
			setDate("30.09." + year);
			setPeriodDate("сентябрь " + year + " года");
			break;
		}

		case 16: {
			setDate("31.10." + year);
			setPeriodDate("октябрь " + year + " года");
			break;
		}

		case 17: {
			setDate("30.11." + year);
			setPeriodDate("ноябрь " + year + " года");
			break;
		}

		case 18: {
			setDate("31.12." + year);
			setPeriodDate("декабрь " + year + " года");
			break;
		}

		case 19: {
			setDate("-");
			setPeriodDate("один месяц " + year + " года");
			break;
		}

		case 20: {
			setDate("-");
			setPeriodDate("два месяца " + year + " года");
			break;
		}

		case 21: {
			setDate("-");
			setPeriodDate("три месяца " + year + " года");
			break;
		}

		case 22: {
			setDate("-");
			setPeriodDate("четыре месяца " + year + " года");
			break;
		}

		case 23: {
			setDate("-");
			setPeriodDate("пять месяцев " + year + " года");
			break;
		}

		case 24: {
			setDate("-");
			setPeriodDate("шесть месяцев " + year + " года");
			break;
		}

		case 25: {
			setDate("-");
			setPeriodDate("семь месяцев " + year + " года");
			break;
		}

		case 26: {
			setDate("-");
			setPeriodDate("восемь месяцев " + year + " года");
			break;
		}

		case 27: {
			setDate("-");
			setPeriodDate("девять месяцев " + year + " года");
			break;
		}

		case 28: {
			setDate("-");
			setPeriodDate("десять месяцев " + year + " года");
			break;
		}

		case 29: {
			setDate("-");
			setPeriodDate("одиннадцать месяцев " + year + " года");
			break;
		}

		case 30: {
			setDate("-");
			setPeriodDate("квартал " + year + " года");
			break;
		}

		default: {
			// Unlike the default in setQuarterReportPeriodName, the date here is "-" rather than
			// 31.12 of the year.
			setDate("-");
			setPeriodDate(year + " год");
		}
		}
	}
}
