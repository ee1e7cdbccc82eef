/*
 * Tests the T04 BLOB services. An upload sent as a multipart request built by Requests is stored
 * gzip-compressed in TBT04_BLOB_FILE.PIC, and ConvertBlob-service reads a stored BLOB back as text
 * into BlobString.
 */
package xin.glue.ui.T.T04;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import xin.glue.MesTestSupport;
import xin.glue.ui.common.Requests;

public class T04Test extends MesTestSupport {

	@Test
	public void uploadStoresTheFileCompressed() throws Exception {
		Requests.upload("UIT040010-upload-service", "file1", "note.txt", "blob test text".getBytes("UTF-8"), "FILE_ID", "T04U1");
		// The cast makes the query return a plain byte array that can be gunzipped here.
		byte[] stored = (byte[]) value("SELECT CAST(PIC AS VARBINARY(10000)) FROM TBT04_BLOB_FILE WHERE FILE_ID = 'T04U1'");
		assertEquals("blob test text", new String(new GZIPInputStream(new ByteArrayInputStream(stored)).readAllBytes(), "UTF-8"));
		// a request without a file stores nothing
		Requests.post("UIT040010-upload-service", "FILE_ID", "T04U2");
		assertEquals(0, ((Number) value("SELECT COUNT(*) FROM TBT04_BLOB_FILE WHERE FILE_ID = 'T04U2'")).intValue());
	}

	@Test
	public void convertBlobGivesTheTextOfTheFile() {
		sql("INSERT INTO TBT04_BLOB_FILE (FILE_ID, PIC) VALUES ('T04C1', STRINGTOUTF8('first line' || CHAR(10) || 'second'))",
				"INSERT INTO TBT04_BLOB_FILE (FILE_ID, PIC) VALUES ('T04C2', NULL)");
		// The stored text has no final newline, yet the result ends with one, so each line comes
		// back followed by a newline.
		assertEquals("first line\nsecond\n", call("ConvertBlob-service", "FILE_ID", "T04C1").get("BlobString"));
		// A NULL PIC gives a fixed message, while a missing row leaves BlobString unset.
		assertEquals("Do not exist blob value", call("ConvertBlob-service", "FILE_ID", "T04C2").get("BlobString"));
		assertNull(call("ConvertBlob-service", "FILE_ID", "T04-none").get("BlobString"));
	}
}
