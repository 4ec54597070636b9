/*
 * Covers ResourceLoader's XML helpers. Strings are parsed into DOM documents, with external
 * entities left unexpanded. getElement finds or appends direct children and can clear a found
 * element's child elements. Documents and elements are written back as indented UTF-8 text.
 */
package hsr.common;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class ResourceLoaderTest {

    @Test
    void parsesXmlButLeavesExternalEntityUnresolved(@TempDir Path dir) throws Exception {
        Document doc = ResourceLoader.convertStringToDocument("<a><b>x</b></a>");
        assertEquals("x", ((Element)doc.getDocumentElement().getFirstChild()).getTextContent());

        // The entity points at a real file holding text, yet the brackets come out empty, so the
        // file's content never enters the document.
        Path secret = Files.writeString(dir.resolve("secret.txt"), "SECRET");
        Document withEntity = ResourceLoader.convertStringToDocument("<!DOCTYPE a [<!ENTITY e SYSTEM \""
                + secret.toUri() + "\">]><a>[&e;]</a>");
        assertEquals("[]", withEntity.getDocumentElement().getTextContent());
    }

    @Test
    void getElementFindsDirectChildOrAppendsOne() throws Exception {
        // Two c elements exist, one nested inside o and one direct child, and getElement must
        // return the direct child, which is the last child here.
        Document doc = ResourceLoader.convertStringToDocument("<r><o><c/></o><c>t<g/>u</c></r>");
        Element root = doc.getDocumentElement();
        Element c = (Element)root.getLastChild();

        assertSame(c, ResourceLoader.getElement("c", root));
        assertEquals(1, c.getElementsByTagName("g").getLength());

        // A name with no direct child is appended as a new last child of the parent.
        Element created = ResourceLoader.getElement("n", root);
        assertSame(root, created.getParentNode());
        assertSame(created, root.getLastChild());

        // With true, the found element loses its child elements but keeps its text, leaving "tu".
        assertSame(c, ResourceLoader.getElement("c", root, true));
        assertEquals(0, c.getElementsByTagName("g").getLength());
        assertEquals("tu", c.getTextContent());
    }

    @Test
    void writesIndentedUtf8KeepingNonAscii() throws Exception {
        // The output has a UTF-8 declaration and four-space indentation, and the non-ASCII text is
        // kept as characters.
        Document doc = ResourceLoader.convertStringToDocument("<r><n>Grüße שלום</n></r>");

        String text = ResourceLoader.convertDocumentToString(doc);
        assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), text);
        assertTrue(text.contains("<r>\n    <n>Grüße שלום</n>\n</r>"), text);
        assertTrue(ResourceLoader.convertElementToString(doc.getDocumentElement())
                .contains("\n    <n>Grüße שלום</n>"));
    }
}
