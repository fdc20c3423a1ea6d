/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the request envelope and reads the
 * reply, whose first body child holds the result (or is a Fault).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Properties take the namespace of their SoapObject, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The result of the reply: a SoapPrimitive, or the SoapFault the service sent. */
    public Object getResponse() {
        // A SoapFault is returned as it is here, whereas ksoap2's getResponse throws it.
        return bodyIn;
    }

    public String writeRequest() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(body.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.namespace)).append("\">");
        for (String[] property : body.properties) {
            if (property[1] == null) {
                xml.append('<').append(property[0]).append(" />");
            } else {
                xml.append('<').append(property[0]).append('>').append(escape(property[1]))
                        .append("</").append(property[0]).append('>');
            }
        }
        return xml.append("</").append(prefix).append(body.name).append("></v:Body></v:Envelope>").toString();
    }

    public void parseResponse(byte[] reply) throws IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
        } catch (Exception e) {
            throw new IOException("Not a SOAP reply: " + e.getMessage(), e);
        }
        Element body = (Element) document.getDocumentElement().getElementsByTagNameNS(ENV, "Body").item(0);
        if (body == null) {
            throw new IOException("SOAP reply without a Body");
        }
        Element content = firstElement(body);
        if (content != null && "Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(childText(content, "faultcode"), childText(content, "faultstring"));
            return;
        }
        Element result = content == null ? null : firstElement(content);
        // Only the text of the first result element is kept, as a SoapPrimitive even when that
        // element has children, whereas ksoap2 builds a SoapObject for nested content.
        bodyIn = result == null ? null : new SoapPrimitive(result.getNamespaceURI(), result.getLocalName(), result.getTextContent());
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String childText(Element parent, String name) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getLocalName()) || name.equals(child.getNodeName())) {
                return child.getTextContent();
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
