/*
 * XTEA-style block cipher that only decrypts. initKey expands a 16-byte key into 256 round-key
 * words, and decryptBlocks works in place on 8-byte blocks, XORing each with the first 8 iv bytes
 * after decryption. initKey must be called first, because the round keys start as zeros. The
 * buffer length must be a multiple of 8.
 */
package com.almemex.verify;

public final class XteaCipher {
	private int roundKeys[];

	public XteaCipher() {
		roundKeys = new int[256];
	}

	public final void initKey(byte key[]) {
		int i = 0;
		int k[] = new int[4];
		int j = 0;
		do {
			if (j >= 16)
				break;
			k[j / 4] = ((key[j++] << 24) + ((key[j++] & 0xff) << 16)
					+ ((key[j++] & 0xff) << 8) + (key[j++] & 0xff));
		} while (true);
		int sum = 0;
		do {
			if (i >= 256)
				break;
			// Each pair of entries holds the running sum plus a key word, chosen by the sum's low
			// two bits or by bits 11 and 12, so decryption needs no key lookups.
			roundKeys[i++] = sum + k[sum & 3];
			sum -= 0x61c88647;
			roundKeys[i++] = sum + k[sum >>> 11 & 3];
		} while (true);
	}

	public final void decryptBlocks(byte buf[], byte iv[]) {
		for (int offset = 0; offset < buf.length; offset += 8) {
			int y = (((buf[offset] << 24) | ((buf[offset + 1] & 0xff) << 16) | ((buf[offset + 2] & 0xff) << 8))
					+ (buf[offset + 3] & 0xff));
			int x = (((buf[offset + 4] << 24)
					| ((buf[offset + 5] & 0xff) << 16)
					| ((buf[offset + 6] & 0xff) << 8) | (buf[offset + 7] & 0xff)));
			// i runs as a byte from 127 down to 0, so the round keys are used in reverse, from
			// entries 255 and 254 down to 1 and 0.
			for (byte i = 127; i >= 0; i--) {
				x -= (y << 4 ^ y >>> 5) + y ^ roundKeys[(i << 1) + 1];
				y -= (x << 4 ^ x >>> 5) + x ^ roundKeys[i << 1];
			}

			buf[offset] = (byte) (y >> 24);
			buf[offset + 1] = (byte) (y >> 16);
			buf[offset + 2] = (byte) (y >> 8);
			buf[offset + 3] = (byte) y;
			buf[offset + 4] = (byte) (x >> 24);
			buf[offset + 5] = (byte) (x >> 16);
			buf[offset + 6] = (byte) (x >> 8);
			buf[offset + 7] = (byte) x;
			for (int i = 0; i < 8; i++) {
				int pos = (offset + i);
				buf[pos] = (byte) (buf[pos] ^ iv[i]);
			}
		}
	}
}
