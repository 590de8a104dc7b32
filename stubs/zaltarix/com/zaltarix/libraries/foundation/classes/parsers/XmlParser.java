// Stand-in for the maker's library com.zaltarix.libraries (foundation): XML parser.
package com.zaltarix.libraries.foundation.classes.parsers;

import com.zaltarix.libraries.foundation.interfaces.parsers.IParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses XML into nested maps. The result maps the root element's name to the root's map. An
 * element's map holds its attributes under "@" + name, its trimmed text (when not blank) under
 * "text", and each child element under the child's name: the child's map when the name occurs
 * once, a List of maps when it repeats. The stream is closed.
 */
public class XmlParser implements IParser {

    private static final String ATTRIBUTE_PREFIX = "@";
    private static final String TEXT_KEY = "text";

    public XmlParser() {
    }

    @Override
    public Object parse(InputStream anInputStream) throws Exception {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(anInputStream);
        } finally {
            anInputStream.close();
        }
        Element root = document.getDocumentElement();
        Map<String, Object> result = new HashMap<String, Object>();
        result.put(root.getTagName(), this.toMap(root));
        return result;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toMap(Element anElement) {
        Map<String, Object> map = new HashMap<String, Object>();
        NamedNodeMap attributes = anElement.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            map.put(XmlParser.ATTRIBUTE_PREFIX + attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = anElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                String name = child.getNodeName();
                Map<String, Object> childMap = this.toMap((Element) child);
                Object existing = map.get(name);
                if (existing == null) {
                    map.put(name, childMap);
                } else if (existing instanceof List) {
                    ((List<Object>) existing).add(childMap);
                } else {
                    List<Object> list = new ArrayList<Object>();
                    list.add(existing);
                    list.add(childMap);
                    map.put(name, list);
                }
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String trimmed = text.toString().trim();
        if (trimmed.length() > 0) {
            map.put(XmlParser.TEXT_KEY, trimmed);
        }
        return map;
    }
}
