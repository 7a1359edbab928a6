/*
 * Runs two independent checks on an archive file when constructed and keeps the results for the
 * getters. The first reaches the classes.dex entry's local file header through reflection on
 * ZipFile internals and reads its two-byte extra-field length as a signed value. The second
 * streams the entries in order and flags any name that appears twice. Any exception in either
 * check is printed and leaves that result false.
 */
package com.cyderia.zz.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class TSTCheckZipSignByPassBug {
	/**
	 * Input stream over a RandomAccessFile shared with the ZipFile, starting at a given position;
	 * each bulk read seeks first while holding a lock on the file, and reads and skips are clipped
	 * to the file length.
	 */
	static class RAFStream extends InputStream {
		RandomAccessFile mSharedRaf;
		long mOffset;
		long mLength;

		public RAFStream(RandomAccessFile raf, long pos) throws IOException {
			mSharedRaf = raf;
			mOffset = pos;
			mLength = raf.length();
		}

		@Override
		public int available() throws IOException {
			return mOffset < mLength ? 1 : 0;
		}

		@Override
		public int read() throws IOException {
			return 1;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			synchronized (mSharedRaf) {
				mSharedRaf.seek(mOffset);
				len = len > mLength - mOffset ? (int) (mLength - mOffset) : len;
				int count = mSharedRaf.read(b, off, len);
				if (count > 0) {
					mOffset += count;
					return count;
				} else {
					return -1;
				}
			}
		}

		@Override
		public long skip(long byteCount) throws IOException {
			if (byteCount > mLength - mOffset) {
				byteCount = mLength - mOffset;
			}
			mOffset += byteCount;
			return byteCount;
		}
	}

	Boolean checkShortOverflowResult = false;
	Boolean checkZipDuplicateEntryResult = false;

	public TSTCheckZipSignByPassBug(String archiveFilePathName) {
		checkShortOverflowResult = CheckShortBug(archiveFilePathName);
		checkZipDuplicateEntryResult = checkLeak(archiveFilePathName);
	}

	public Boolean getShortOverflowResult() {
		return this.checkShortOverflowResult;
	}

	public Boolean getZipDuplicateEntryResult() {
		return this.checkZipDuplicateEntryResult;
	}

	Boolean CheckShortBug(String archiveFilePathName) {
		Boolean isFoundBug = false;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(archiveFilePathName);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry ze = entries.nextElement();
				if (ze.isDirectory()) {
					continue;
				}
				if (ze.getName().compareTo("classes.dex") != 0) {
					continue;
				}
				// These private field names are looked up by reflection; if one is absent, the
				// exception reaches the catch and the result stays false.
				Field field = ze.getClass().getDeclaredField("mLocalHeaderRelOffset");
				field.setAccessible(true);
				long mLocalHeaderRelOffset = (long) (field.getLong(ze));
				field = zipFile.getClass().getDeclaredField("mRaf");
				field.setAccessible(true);
				RandomAccessFile mRaf = (RandomAccessFile) field.get(zipFile);

				// In a local file header, the 26 fixed bytes are followed by the 2-byte name
				// length, so offset 28 holds the extra-field length.
				RAFStream rafstrm = new RAFStream(mRaf, mLocalHeaderRelOffset + 28);
				DataInputStream is = new DataInputStream(rafstrm);
				// Zip fields are little-endian but DataInputStream reads big-endian, so the bytes
				// are swapped; bytes 00 80 read as 0x0080, reverse to 0x8000 = -32768 and count as
				// found.
				int localExtraLenOrWhatever = Short.reverseBytes(is.readShort());
				if (localExtraLenOrWhatever < 0) {
					isFoundBug = true;
				}
				is.close();
				rafstrm.close();

				// Only the classes.dex entry is examined, so scanning stops after it.
				break;
			}
			zipFile.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}

		return isFoundBug;
	}

	Boolean checkLeak(String archiveFilePathName) {
		LinkedHashMap<String, ZipEntry> mEntries = new LinkedHashMap<String, ZipEntry>();
		Boolean checked = false;
		try {
			InputStream fis = new FileInputStream(archiveFilePathName);
			ZipInputStream localZipInputStream = new ZipInputStream(new BufferedInputStream((InputStream) fis));
			while (true) {
				ZipEntry localZipEntry = localZipInputStream.getNextEntry();
				if (localZipEntry == null) {
					localZipInputStream.close();
					break;
				}
				// put returns the entry already stored under that name, so a non-null result means
				// the name occurred earlier in the stream.
				Object previousEntry = mEntries.put(localZipEntry.getName(), localZipEntry);
				if (previousEntry != null) {
					checked = true;
					break;
				} else {
					localZipInputStream.closeEntry();
				}
				if (localZipEntry == null)
					break;
			}
			localZipInputStream.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checked;
	}
}
