/*
 * Encrypts and decrypts byte streams with DES in CBC mode with PKCS5 padding, using a key and IV
 * that are fixed in the class. The constructor sets up one cipher per direction once, and both
 * stream methods reuse these ciphers along with one shared 1 KB buffer, so one instance must not
 * run two operations at the same time. Each method copies its input in buffer-sized chunks and
 * closes the destination stream, but not the source.
 */
package jp.co.velmetia.picutecommon.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding による暗号化と復号の機能を提供する.
 */
public class DesStreamCipher {
  /**
   * Eight bytes, the key length DES expects.
   */
  private static final byte[] KEY_BYTES = new byte[] {
      0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00
  };

  /**
   * Eight bytes, matching the DES block size that CBC needs for its IV.
   */
  private static final byte[] IV_BYTES = new byte[] {
      0x00, 0x00, 0x00, 0x00,
      0x00, 0x00, 0x00, 0x00
  };
  private byte[] buffer = new byte[1024];

  private Cipher encryptCipher;
  private Cipher decryptCipher;

  /**
   * インスタンスを作成する.
   */
  public DesStreamCipher() {

    final SecretKeySpec k = new SecretKeySpec(KEY_BYTES, "DES");
    final IvParameterSpec iv = new IvParameterSpec(IV_BYTES);
    try {
      this.encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      this.decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      // Initialised once here. A Cipher returns to this initialised state after each final step,
      // which lets every later call start again from the same IV.
      this.encryptCipher.init(Cipher.ENCRYPT_MODE, k, iv);
      this.decryptCipher.init(Cipher.DECRYPT_MODE, k, iv);
    } catch (final InvalidAlgorithmParameterException t) {
    } catch (final NoSuchPaddingException t) {
    } catch (final NoSuchAlgorithmException e) {
    } catch (final InvalidKeyException e) {
    }
  }

  /**
   * streamを暗号化する .
   * 
   * @param src 入力側の暗号化されていないデータストリーム
   * @param dest 出力側の暗号化されたデータストリーム
   * @throws IOException 読み込みまたは書き込みに失敗した場合
   */
  public void encryptStream(final InputStream src, final OutputStream dest) throws IOException {
    try {
      final OutputStream cout = new CipherOutputStream(dest, this.encryptCipher);
      while (true) {
        final int len = src.read(this.buffer);
        if (len < 0) {
          break;
        }
        cout.write(this.buffer, 0, len);
      }
      // Closing the cipher stream writes the final padded block and also closes dest; without this
      // close the output would be short.
      cout.close();
    } catch (final IOException t) {
      throw t;
    }

  }

  /**
   * streamの暗号を復号する.
   * 
   * @param src 入力側の暗号化されたデータストリーム
   * @param dest 出力側の復号されたストリーム
   * @throws IOException 読み込み、書き込みまたは復号に失敗した場合
   */
  public void decryptStream(final InputStream src, final OutputStream dest) throws IOException {
    try {
      final InputStream cin = new CipherInputStream(src, this.decryptCipher);
      while (true) {
        final int len = cin.read(this.buffer);
        if (len < 0) {
          break;
        }
        // The CipherInputStream applies the final unpadding step when src ends, so the last bytes
        // arrive only on the final reads.
        dest.write(this.buffer, 0, len);
      }
      dest.close();
    } catch (final IOException t) {
      throw t;
    }
  }
}
