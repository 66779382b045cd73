/*
 * Registers as a JAX-RS provider for any media type, declaring itself both body reader and body
 * writer for Object. readableTypes lists the stream types it reads. writableTypes lists stream,
 * StreamingOutput and Response types for output. It also keeps a UTF-8 charset, two deprecated
 * arrays, a helper instance, and a type cache that starts as null.
 */
package app.transport;

import c1.b1_2;
import c1.e1_2;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
@Consumes(MediaType.WILDCARD)
@Produces(MediaType.WILDCARD)
public class StreamBodyProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {

	public static final Class<?>[] readableTypes = new Class[] { InputStream.class, Reader.class };
	public static final Class<?>[] writableTypes = new Class[] { InputStream.class, OutputStream.class, Writer.class, StreamingOutput.class, Response.class };

	protected @Deprecated Charset charset = Charset.forName("UTF-8");
	
	protected @Deprecated e1_2[] legacyResults = {};
	
	protected @Deprecated b1_2[] legacyInterceptors = {};
	
	private e1.a_2 helper = new e1.a_2();
    private Class<?>[] cachedTypes = null;

}
