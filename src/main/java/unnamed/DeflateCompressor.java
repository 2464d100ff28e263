/*
 * Compresses a byte array with Deflater in 8 KB chunks and records the total compressed size in a
 * static field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;

public class DeflateCompressor {

  /**
   * Overwritten by each non-empty deflate call, and shared by all callers, so it reflects only the
   * latest one.
   */
  public static int compressedLength;

  public static byte[] deflate(byte[] decompressedData) throws IOException {
    byte[] output = null;
    // Null or empty input returns null and leaves compressedLength unchanged.
    if (decompressedData != null && decompressedData.length > 0) {
      Deflater deflater = new Deflater();
      deflater.setInput(decompressedData);
      deflater.finish();

      byte[] buf = new byte[1024 * 8];

      compressedLength = 0;
      ByteArrayOutputStream bos = null;
      try {
        bos = new ByteArrayOutputStream();
        while (!deflater.finished()) {
          int bytesCompressed = deflater.deflate(buf);
          compressedLength += bytesCompressed;
          bos.write(buf, 0, bytesCompressed);
        }
        deflater.end();
      } finally {
        if (bos != null) {
          bos.close();
        }
      }
      output = bos.toByteArray();
    }
    return output;
  }
}
