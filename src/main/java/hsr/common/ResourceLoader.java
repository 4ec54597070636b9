package hsr.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Private utility class. For internal use only.
 * 
 */
public class ResourceLoader {
    private static final String CLASSNAME = ResourceLoader.class.getName();

    /**
     * Returns XML document as a string
     * 
     * @param xmlDoc XML document
     *
     * @return String representing XML document
     */
    public static String convertDocumentToString(Document xmlDoc) {
        // If serialisation throws an IOException, the trace is printed and an empty string is
        // returned. The exception is not rethrown.
        String result = "";
        ByteArrayOutputStream os;

        try {
            // Produces indented UTF-8 output. The bytes are decoded with the same charset below,
            // so non-ASCII text survives the round trip.
            OutputFormat of = new OutputFormat("XML", "UTF-8", true);
            os = new ByteArrayOutputStream();
            XMLSerializer serial = new XMLSerializer(os, of);
            serial.serialize(xmlDoc); //genereate a parsable String with all nodes
            result = os.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return result;
    }
    
    /**
     * Returns XML element as a string
     * 
     * @param e XML element
     *
     * @return String representing XML element
     */
    public static String convertElementToString(Element e) {
        // Same contract as convertDocumentToString: an empty string on IOException.
        String result = "";
        ByteArrayOutputStream os;
        try {
            OutputFormat of = new OutputFormat("XML", "UTF-8", true);
            os = new ByteArrayOutputStream();
            XMLSerializer serial = new XMLSerializer(os, of);
            serial.serialize(e); //genereate a parsable String with all nodes
            result = os.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Returns XML document from string.
     * 
     * @param xmlStr Properly formatted XML document as a String
     *
     * @return Document representing XML string
     * 
     */
    public static Document convertStringToDocument(String xmlStr) throws Exception {
        // The string is encoded as UTF-8 before parsing. A null string or a parse error propagates
        // as an exception.
        ByteArrayInputStream bis = new ByteArrayInputStream(xmlStr.getBytes("UTF-8"));
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        // do not resolve external entities
        docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = docFactory.newDocumentBuilder();
        return builder.parse(bis);
    }

 public static Element getElement(String elementPath, Node node) {
        // With addToRoot false, an existing element keeps all its children.
        return getElement(elementPath, node, false);
    }

    /**
     * Returns the first elementPath element that is a direct child of node, creating and appending
     * one when none exists. Returns null only when no owning document is found. With addToRoot, a
     * match loses its element children, while text and other node types stay.
     */
    public static Element getElement(String elementPath, Node node, boolean addToRoot) {
        Element retElem = null;
        // A Document has no owner document, so in that case the node itself is used.
        Document document = node.getOwnerDocument();
        if (node instanceof Document) {
            document = (Document)node;
        }
        if (document == null) 
            return retElem; // should not happen but we didn't want to get a NPE.
            
        // Searches the whole document by tag name. The parent check below narrows the result to
        // direct children of node.
        NodeList nodes = document.getElementsByTagName(elementPath);
        int length = nodes.getLength();

        for (int i = 0; i < length; i++) {
            Element e = (Element)nodes.item(i);
            if (e.getParentNode() == node) {
                if (addToRoot) {
                    NodeList nlist = e.getChildNodes();
                    // walk backwards because the child list shrinks on removal
                    for (int nlistCtr = nlist.getLength() - 1; nlistCtr >= 0; nlistCtr--) {
                        if (nlist.item(nlistCtr) instanceof Element) {
                            e.removeChild(nlist.item(nlistCtr));
                        }
                    }
                }
                retElem = e;
                break;
            }       
        }
        if (retElem == null) {
            // create new element and append
            retElem = document.createElement(elementPath);
            node.appendChild(retElem);
            return retElem;
        }
        return retElem;
    }
}
