/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs the envelope with its SOAPAction header and hands
 * the reply (a fault reply too) to the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        // The cast means only a SoapSerializationEnvelope can be sent, and its own writeRequest
        // builds the XML, whereas ksoap2 accepts any SoapEnvelope and writes it with an XML
        // serializer.
        byte[] request = soapEnvelope.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                stream.transferTo(reply);
            }
            soapEnvelope.parseResponse(reply.toByteArray());
        } finally {
            connection.disconnect();
        }
    }
}
