/*
 * Works out the form code and format version of a parsed XML document, plus a form type derived
 * from them. detect first tries a table route: if the root element name is a known hint, it reads
 * the version by XPath and tests the XPath probes registered for that type and version. If nothing
 * matches, it walks the DOM, and onOpenNode sets code and version from element names and
 * attributes. Results stay in instance fields and are read through the getters after detect; the
 * node counter also lives on the instance and detect does not reset it.
 */
package ru.gardetra.xml;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FormatFileCodeVerDetector {
	/**
	 * Node budget for the fallback walk. Reaching it does not stop the walk; it only turns a null
	 * code or version into empty strings.
	 */
	private static final int MAX_NODE_COUNT = 90;

	/**
	 * Null means no code found yet; the empty string appears once the node budget is spent.
	 */
	private String _code = null;
	private String _version = null;
	/**
	 * Set by the table route or by _setFormType after a successful fallback.
	 */
	private FormType _formType = FormType.UNKNOWN;
	private int _curNodeCnt = 0;

	/**
	 * Used only to compile the expressions below; detect evaluates the compiled expressions.
	 */
	private final static XPath xpath = XPathFactory.newInstance().newXPath();
	private final static HashMap<String, FormType> typeHint = new HashMap<>();
	private final static HashMap<FormType, XPathExpression> versionHint = new HashMap<>();
	/**
	 * Keyed by (form type, version). Each inner entry maps a form code to a path that matches when
	 * that document element is present. detect looks entries up with a new Pair, so a hit depends
	 * on Pair's equality.
	 */
	private final static HashMap<Pair<FormType, String>, HashMap<String, XPathExpression>> patterns = new HashMap<>();

	static {
		// A compile failure is swallowed and skips the remaining puts, including the final
		// patterns registration.
		try {
			typeHint.put("ФайлПФР", FormType.PFR);
			versionHint.put(FormType.PFR, xpath.compile("/ФайлПФР/ЗаголовокФайла/ВерсияФормата/text()"));
			HashMap<String, XPathExpression> pfrTypeVersion = new HashMap<>();
			pfrTypeVersion.put("АДВ-1", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/АНКЕТА_ЗЛ"));
			pfrTypeVersion.put("АДВ-9", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/РАСПИСКА"));
			pfrTypeVersion.put("АДВ-8", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/СВЕДЕНИЯ_О_СМЕРТИ"));
			pfrTypeVersion.put("АДВ-3", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_ДУБЛИКАТЕ"));
			pfrTypeVersion.put("АДВ-2", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_ОБ_ОБМЕНЕ"));
			pfrTypeVersion.put("АДВ-8-1", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/АКТУАЛИЗАЦИЯ_ЛС_ЗЛ"));
			pfrTypeVersion.put("ЗВУК", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_ВЫБОРЕ_УК"));
			pfrTypeVersion.put("ЗПНПФ", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_СМЕНЕ_НПФ"));
			pfrTypeVersion.put("ЗПФ", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_ВЫБОРЕ_НПФ"));
			pfrTypeVersion.put("ЗНПФ", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_ПЕРЕХОДЕ_ИЗ_НПФ"));
			pfrTypeVersion.put("ДСВ-1",
					xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/ЗАЯВЛЕНИЕ_О_ДОБРОВОЛЬНОМ_ВСТУПЛЕНИИ_В_ПРАВООТНОШЕНИЯ_В_ЦЕЛЯХ_УПЛАТЫ_ДСВ"));
			pfrTypeVersion.put("ДСВ-3", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/РЕЕСТР_ДСВ_РАБОТОДАТЕЛЬ"));
			pfrTypeVersion.put("СЗВ-6-3",
					xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/СВЕДЕНИЯ_О_СУММЕ_ВЫПЛАТ_И_ВОЗНАГРАЖДЕНИЙ"));
			pfrTypeVersion.put("СЗВ-К", xpath.compile("/ФайлПФР/ПачкаВходящихДокументов/КОНВЕРТАЦИЯ"));
			pfrTypeVersion.put("СЗВ-6-4", xpath.compile(
					"/ФайлПФР/ПачкаВходящихДокументов/СВЕДЕНИЯ_О_СУММЕ_ВЫПЛАТ_О_СТРАХОВЫХ_ВЗНОСАХ_И_СТРАХОВОМ_СТАЖЕ_ЗЛ"));
			// Only version "07.00" has probes; other PFR versions go through the fallback walk.
			patterns.put(new Pair<>(FormType.PFR, "07.00"), pfrTypeVersion);
		}
		catch (XPathExpressionException ignored) {
		}
	}

	/**
	 * Returns true when a code was found. For example, a root ФайлПФР with version "07.00" and
	 * child element АНКЕТА_ЗЛ yields code АДВ-1, type PFR and true. HashMap order is unspecified,
	 * so when several probes match, insertion order does not decide which code wins.
	 */
	public boolean detect(final Document doc) {
		boolean detected = false;
		try {
			for (String type : typeHint.keySet()) {
				Element docElement = doc.getDocumentElement();
				if (docElement.getNodeName().equals(type)) {
					_formType = typeHint.get(type);
					// A STRING result for a missing node is the empty string, so the patterns
					// lookup then misses and control moves on to the fallback.
					Object obj = versionHint.get(_formType).evaluate(doc, XPathConstants.STRING);
					if (obj != null && (obj instanceof String)) {
						_version = (String) obj;
						HashMap<String, XPathExpression> formMap = patterns.get(new Pair<>(_formType, _version));
						if (null != formMap) {
							for (String key : formMap.keySet()) {
								Object res = formMap.get(key).evaluate(doc, XPathConstants.NODESET);
								if (null != res && (res instanceof NodeList)) {
									NodeList arr = (NodeList) res;
									if (arr.getLength() > 0) {
										_code = key;
										detected = true;
										break;
									}
								}
							}
							// On a miss, control falls through with _formType and _version
							// possibly already set by this route.
							if (detected) {
								return true;
							}

						}
					}
				}
			}
		}
		catch (XPathExpressionException ignored) {
		}

		// Clearing the code makes a stale one count for nothing. The version is kept, or made
		// non-null, before the walk.
		_code = null;
		_version = null == _version ? "" : _version;
		_detect(doc);
		// An empty code from the node-budget reset is non-null, so it still counts as detected
		// here.
		detected = null != _code && null != _version;
		if (detected) {
			_setFormType(_code);
		}

		return detected;
	}

	public String getVersion() {
		return _version;
	}

	public String getCode() {
		return _code;
	}

	public FormType getFormType() {
		return _formType;
	}

	/**
	 * Starts the walk at the root element with an empty parent name.
	 */
	private void _detect(Document doc) {
		readNode(doc.getDocumentElement(), "");
	}

	/**
	 * Pre-order walk. onOpenNode runs before the stop checks, so every node reached can still
	 * overwrite the code and version.
	 */
	private void readNode(Node node, String parent_node_name) {
		if (node.getNodeType() != Node.TEXT_NODE) {
			onOpenNode(node, parent_node_name);
		}

		_curNodeCnt++;

		// once the node limit is reached, missing code/version are reset to empty strings
		boolean node_limit_reached = _curNodeCnt >= MAX_NODE_COUNT;
		boolean code_is_not_null = null != _code;
		boolean version_is_not_null = null != _version;
		// Example: at 90 nodes with a code but a null version, both become "", which discards the
		// code. The walk then continues, and later nodes may set them again.
		if (node_limit_reached) {
			if (code_is_not_null && version_is_not_null) {
				if (!_code.isEmpty() && !_version.isEmpty()) {
					return;
				}
			} else {
				_code = "";
				_version = "";
			}
		} else if (code_is_not_null && version_is_not_null && !_code.isEmpty() && !_version.isEmpty()) {
			return;
		}

		NodeList nodes = node.getChildNodes();
		for (int i = 0, size = nodes.getLength(); i < size; i++) {
			Node n = nodes.item(i);
			if (n.getNodeType() != Node.TEXT_NODE) {
				readNode(n, node.getNodeName());
			}
		}
	}

	/**
	 * Names are compared case-insensitively, and each match overwrites whatever earlier nodes set.
	 */
	private void onOpenNode(Node node, String parent_node_name) {
		NamedNodeMap attrs = node.getAttributes();
		String nodeName = node.getNodeName();

		// ВерсФорм and ТипИнф are read first; an ИдФайл prefix then replaces the code. The first
		// four prefixes keep an existing version and default to "5.01". The rest force "5.01":
		// with ВерсФорм="5.02", an ИдФайл starting ON_ACCOUNTS keeps 5.02, while one starting
		// ON_SCHET gets 5.01.
		if (nodeName.equalsIgnoreCase("Файл")) {
			Node verForm = attrs.getNamedItem("ВерсФорм");
			if (null != verForm) {
				_version = verForm.getNodeValue();
			}

			Node tipInf = attrs.getNamedItem("ТипИнф");
			if (null != tipInf) {
				_code = tipInf.getNodeValue();
			}

			Node file_id = attrs.getNamedItem("ИдФайл");
			String file_id_value = null;
			if (null != file_id) {
				file_id_value = file_id.getNodeValue();
			}

			if (null != file_id_value) {
				if (file_id_value.startsWith("ON_ACCOUNTS")) {
					_code = "ON_ACCOUNTS";
					_version = null != _version ? _version : "5.01";
					return;
				}
				if (file_id_value.startsWith("ON_KORSFAKT")) {
					_code = "ON_KORSFAKT";
					_version = null != _version ? _version : "5.01";
					return;
				}

				if (file_id_value.startsWith("DP_OTORG12")) {
					_code = "DP_OTORG12";
					_version = null != _version ? _version : "5.01";
					return;
				}

				if (file_id_value.startsWith("DP_IAKTPRM")) {
					_code = "DP_IAKTPRM";
					_version = null != _version ? _version : "5.01";
					return;
				}

				if (file_id_value.startsWith("PP_AKT")) {
					_code = "PP_AKT";
					_version = "5.01";
					return;
				}

				if (file_id_value.startsWith("SCHET")) {
					_code = "SCHET";
					_version = "5.01";
					return;
				}

				if (file_id_value.startsWith("ON_SCHET")) {
					_code = "ON_SCHET";
					_version = "5.01";
					return;
				}

				if (file_id_value.startsWith("ON_CONTRACT")) {
					_code = "ON_CONTRACT";
					_version = "5.01";
					return;
				}

				if (file_id_value.startsWith("ON_SLUZHZAP")) {
					_code = "ON_SLUZHZAP";
					_version = "5.01";
					return;
				}

				if (file_id_value.startsWith("ON_PRIKAZ")) {
					_code = "ON_PRIKAZ";
					_version = "5.01";
					return;
				}
			}
			// Файл nodes return here, so they never reach the report check below.
			return;
		}
		// КНД is preferred, and КФО is read only when КНД is absent. The КНД value 1151061 also
		// forces version "5.01".
		if (nodeName.equalsIgnoreCase("Документ")) {
			Node knd = attrs.getNamedItem("КНД");
			if (null != knd) {
				_code = knd.getNodeValue();
				if (_code.equals("1151061")) {
					_version = "5.01";
				}
			} else {
				knd = attrs.getNamedItem("КФО");
				if (null != knd) {
					_code = knd.getNodeValue();
				}
			}
		} else if (nodeName.equalsIgnoreCase("СведДок")) {
			// Only under a Документ parent, and only the two named operations replace the code.
			if (parent_node_name.equalsIgnoreCase("Документ")) {
				Node oper = attrs.getNamedItem("Операция");
				if (null != oper) {
					String operName = oper.getNodeValue();
					if (operName.equals("РеалУсл") || operName.equals("РеалТорг")) {
						_code = operName;
					}
				}
			}
		} else if (nodeName.equalsIgnoreCase("ВерсияФормата")) {
			if (parent_node_name.equalsIgnoreCase("ЗаголовокФайла")) {
				// Takes the value of the first child node as the version text.
				_version = node.getChildNodes().item(0).getNodeValue();
			}
		} else if (nodeName.equalsIgnoreCase("НДФЛ2")) {
			// The code is the element name exactly as written, not the lower-cased literal.
			_code = node.getNodeName();
			Node version = attrs.getNamedItem("ВерсФорм");
			if (null != version) {
				_version = version.getNodeValue();
			}
		} else if (!nodeName.equalsIgnoreCase(
				"РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_СВ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_" + "ФЛ_НАЧИНАЯ_С_2012_ГОДА") && !nodeName.equalsIgnoreCase(
				"РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ") && !nodeName
					.equalsIgnoreCase(
							"РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_СВ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_"
									+ "ФЛ_НАЧИНАЯ_С_2013_ГОДА")) {
			// Reached by any name other than the three РАСЧЕТ names handled by the final else.
			// Inside it, the two names excluded below give РСВ-2, and every other name goes
			// through the chain of specific checks.
			if (nodeName.equalsIgnoreCase("ОПИСЬ_СВЕДЕНИЙ_ПЕРЕДАВАЕМЫХ_СТРАХОВАТЕЛЕМ")) {
				_code = "АДВ-6-2";
			} else if (!nodeName.equalsIgnoreCase(
					"РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ПЛАТЕЛЬЩИКАМИ_НЕ_ПРОИЗВОДЯЩИМИ_ВЫПЛАТЫ_ФЛ") &&
					   !nodeName.equalsIgnoreCase(
							   "РАСЧЕТ_ПО_СТРАХОВЫМ_ВЗНОСАМ_НА_ОПС_И_ОМС_ГЛАВАМИ_КФХ")) {
				if (nodeName.equalsIgnoreCase("РАСЧЕТ_ПО_ВЗНОСАМ_ПО_ДОПОЛНИТЕЛЬНОМУ_ТАРИФУ_ЛЭВС")) {
					_code = "РВ-3";
				} else if (nodeName.equalsIgnoreCase("РАСЧЕТ_ПО_ВЗНОСАМ_НА_ДОПОЛНИТЕЛЬНОЕ_СОЦИАЛЬНОЕ_ОБЕСПЕЧЕНИЕ")) {
					_code = "РВ-3СОЦ";
				} else if (nodeName.equalsIgnoreCase("ИС_СЗВ-4-2")) {
					_code = "СЗВ-4-2";
				} else if (nodeName.equalsIgnoreCase("ИС_СЗВ-4-1")) {
					_code = "СЗВ-4-1";
				} else if (nodeName.equalsIgnoreCase("СТАРЫЕ_ИС_СЗВ-1")) {
					_code = "СЗВ-1";
				} else if (nodeName.equalsIgnoreCase("СТАРЫЕ_ИС_СЗВ-3")) {
					_code = "СЗВ-3";
				} else if (nodeName.equalsIgnoreCase("ВЕДОМОСТЬ_УПЛАТЫ")) {
					_code = "АДВ-11";
				} else if (nodeName.equalsIgnoreCase("ВХОДЯЩАЯ_ОПИСЬ")) {
					_code = "ПФУНИФИЦЭЛЕМЕНТЫ";
				} else if (nodeName.equalsIgnoreCase("ВидФормы")) {
					// The code comes from the element's text only when the parent matches exactly,
					// case included.
					if (parent_node_name.equals("СВЕДЕНИЯ_О_СТРАХОВЫХ_ВЗНОСАХ_И_СТРАХОВОМ_СТАЖЕ_ЗЛ")) {
						_code = node.getChildNodes().item(0).getNodeValue();
					}
				} else if (nodeName.equalsIgnoreCase("F4REPORT")) {
					// This form carries no version in the document, so "0.4" is fixed.
					_code = "F4REPORT";
					_version = "0.4";
				}
			} else {
				_code = "РСВ-2";
			}
		} else {
			// Any of the three РАСЧЕТ names maps to РСВ-1.
			_code = "РСВ-1";
		}

		// Runs after the chain above for every name except Файл.
		if (nodeName.equalsIgnoreCase("report")) {
			Node code_node = attrs.getNamedItem("code");
			if (null != code_node) {
				_code = code_node.getNodeValue();
			}

			// Also cuts a code left by an earlier node when this report has no code attribute.
			// Example: "ABCDEFGH" becomes "ABCDEF".
			if (null != _code && _code.length() > 6) {
				_code = _code.substring(0, 6);
			}

			Node form_node = attrs.getNamedItem("form");

			if (null != form_node) {
				_version = form_node.getNodeValue();
			}
		}
	}

	/**
	 * The type is looked up from the code alone, so a version found during the walk does not
	 * affect it.
	 */
	private void _setFormType(String code) {
		_formType = FormatFileType.getType(code);
	}
}
