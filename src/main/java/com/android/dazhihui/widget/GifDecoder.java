package com.android.dazhihui.widget;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes every frame of a GIF stream into RGB_565 bitmaps; call read, then cycle with nextFrame
 * and getCurrentDelay.
 */
public final class GifDecoder
{

	/** File read status: No errors. */
	public static final int STATUS_OK = 0;

	/** File read status: Error decoding file (may be partially decoded) */
	public static final int STATUS_FORMAT_ERROR = 1;

	/** File read status: Unable to open source. */
	public static final int STATUS_OPEN_ERROR = 2;

	protected InputStream input;
	protected int status;

	protected int width; // full image width
	protected int height; // full image height
	protected boolean hasGlobalColorTable; // global color table used
	protected int[] globalColorTable; // RGB values of global color table
	protected int globalColorTableSize; // size of global color table
	protected int bgIndex; // background color index
	protected int bgColor; // background color
	protected int pixelAspect; // pixel aspect ratio
	protected int lastBgColor; // previous bg color
	protected boolean hasLocalColorTable; // local color table flag
	protected boolean interlace; // interlace flag
	protected int[] localColorTable; // local color table
	protected int localColorTableSize;

	protected int ix, iy, iw, ih; // current image rectangle
	protected int lastX, lastY, lastW, lastH; // last image rect

	protected Bitmap currentImage; // current frame
	protected Bitmap lastImage;
	protected int[] activeColorTable; // active color table
	protected int transIndex; // transparent color index
	protected int loopCount = 1; // iterations; 0 = repeat forever
	protected int currentFrame = 0;
	protected Vector<GifFrame> frames; // frames read from current file
	protected int frameCount;

	/**
	 * Gets the first (or only) image read.
	 * 
	 * @return Bitmap containing first frame, or null if none.
	 */
	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * Gets one frame based on given index.
	 * 
	 * @return Bitmap of the frame, or null if the index is out of range.
	 */
	private Bitmap getFrame(int n) {
		Bitmap im = null;
		if ((n >= 0) && (n < frameCount)) {
			im = ((GifFrame) frames.elementAt(n)).image;
		}
		return im;
	}

	/**
	 * Reads GIF image from stream
	 * 
	 * @param is
	 *            InputStream containing GIF file.
	 * @return read status code (0 = no errors)
	 */

	public int read(InputStream is) {
		// Resets status, frames and color tables, so one decoder can read several streams.
		init();
		if (is != null) {
			input = is;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	/** Returns true if an error was encountered during reading/decoding */
	private boolean hasError() {
		return status != STATUS_OK;
	}

	/** Reads a single byte from the input stream; marks a format error on failure */
	private int readByte() {
		int value = 0;
		try {
			value = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return value;
	}

	/** Reads next 16-bit value, LSB first */
	private int readShort() {
		// read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	private int readBlock() {
		// A size of 0 ends a block sequence. Reads loop because read may return fewer bytes than
		// asked, and a short block sets a format error.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			n = readBytes(block, blockSize);
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads up to len bytes into buf, looping because read may return fewer bytes than asked.
	 *
	 * @return number of bytes read, less than len only at the end of the stream or on an error
	 */
	private int readBytes(byte[] buf, int len) {
		int n = 0;
		try {
			int count = 0;
			while (n < len) {
				count = input.read(buf, n, len - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	private int[] readColorTable(int ncolors) {
		// ncolors is 2 to 256, so up to 768 bytes. Reads loop until all bytes arrive; fewer bytes
		// at end of stream count as a format error.
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = readBytes(c, nbytes);
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			// Always 256 entries, so any unsigned byte pixel index is in range.
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				// For example r=0x12, g=0x34, b=0x56 gives 0xFF123456. Alpha is always set, so a
				// real color is never 0.
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	private void readContents() {
		// read GIF file content blocks
		boolean done = false;
		// The loop ends on the terminator or an error. At end of stream readByte gives -1, which
		// hits the default branch and stops the loop.
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {

			case 0x2C: // image separator
				readImage();
				break;

			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControlExt();
					break;

				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExt();
					} else {
						skipBlock(); // don't care
					}
					break;

				default: // uninteresting extension
					skipBlock();
				}
				break;

			case 0x3b: // terminator
				done = true;
				break;

			// Zero bytes between blocks are skipped.
			case 0x00: // bad byte, but keep going and see what happens
				break;

			default:
				status = STATUS_FORMAT_ERROR;
			}
		}

	}

	/**
	 * Reads Graphics Control Extension values
	 */
	private void readGraphicControlExt() {
		readByte(); // block size
		int packed = readByte(); // packed fields
		// Disposal occupies bits 2-4; an unspecified 0 is treated as 1. Delay is stored in
		// hundredths of a second, so 5 becomes 50 ms.
		dispose = ((packed & 0x1c) >> 2); // disposal method
		if (dispose == 0) {
			dispose = 1;
		}
		transparency = ((packed & 1) != 0);
		delay = readShort() * 10; // delay in milliseconds
		transIndex = readByte(); // transparent color index
		readByte(); // block terminator
	}

	/**
	 * Reads GIF file header information.
	 */
	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		// Only the "GIF" prefix is checked; the version characters are not.
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		readLSD();
		if (hasGlobalColorTable && !hasError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			// The background color is taken only when its index falls inside the table.
			if (globalColorTable != null && bgIndex >= 0
					&& bgIndex < globalColorTable.length) {
				bgColor = globalColorTable[bgIndex];
			}
		}

	}

	/**
	 * Reads next frame image
	 */
	private void readImage() {
		ix = readShort(); // (sub)image position & size
		iy = readShort();
		iw = readShort();
		ih = readShort();
		// At end of stream readShort yields -1, since -1 | (-1 << 8) is -1, so a negative value
		// here means truncated input.
		if (ix < 0 || iy < 0 || iw < 0 || ih < 0) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		int packed = readByte();
		// The low 3 bits give the table size as 2 << n, from 2 up to 256 when n is 7.
		hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table
													// flag
		interlace = (packed & 0x40) != 0; // 2 - interlace flag
		// 3 - sort flag
		// 4-5 - reserved
		localColorTableSize = (2 << (packed & 7)); // 6-8 - local color table
		// size
		if (hasLocalColorTable) {
			// read table
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable;
			// With the global table, a background index equal to the transparent index makes the
			// background 0.
			if (bgIndex == transIndex) {
				bgColor = 0;
			}
		}
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR; // no color table defined
		}

		if (hasError()) {
			return;
		}

		// The products are computed in long so an oversized width*height or iw*ih is rejected
		// before any int multiplication overflows.
		if (width <= 0 || height <= 0
				|| (long) width * height > Integer.MAX_VALUE
				|| (long) iw * ih > Integer.MAX_VALUE) {
			status = STATUS_FORMAT_ERROR;
			return;
		}

		int save = 0;
		if (transparency) {
			// The transparent entry is zeroed only for this frame and restored after the copy. A
			// value of 0 at pixel copy means the pixel is left as it was.
			if (transIndex < 0 || transIndex >= activeColorTable.length) {
				status = STATUS_FORMAT_ERROR;
				return;
			}
			save = activeColorTable[transIndex];
			activeColorTable[transIndex] = 0; // set transparent color if
			// specified
		}

		int npix = iw * ih;

		// allocate new pixel array
		if (indexedPixels == null || indexedPixels.length < npix) {
			// The index buffer is reused between frames and only grows.
			indexedPixels = new byte[npix];
		}

		if (prefix == null) {
			prefix = new short[MaxStackSize];
		}
		if (suffix == null) {
			suffix = new byte[MaxStackSize];
		}
		if (pixelStack == null) {
			pixelStack = new byte[MaxStackSize + 1];
		}

		// decode LZW image
		int data_size = readByte();
		// At most 12 keeps every code within the 4096-entry table. For example, data_size 8 gives
		// clear 256, end 257, first free 258, code size 9 and mask 511.
		if (data_size < 0 || data_size > 12) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int clear = 1 << data_size;

		int end_of_information = clear + 1;
		int available = clear + 2; // 下一个可用的代码
		int old_code = NULL_CODE;
		int codeSize = data_size + 1;
		int code_mask = (1 << codeSize) - 1; // 获得当前的代码大小值掩码
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		// 解码GIF像素连续块
		int datum = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		int bi = 0;
		int pixelIndex = 0;
		int bits = 0;
		int in_code = 0;
		int block_size = 0;
		while (pixelIndex < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					if (block_size == 0) {
						block_size = readBlock();
						bi = 0;
						// If the data runs out before npix pixels are read, the remaining pixels
						// are set to index 0 below.
						if (block_size <= 0) {
							break;
						}
					}
					datum += (((int) block[bi]) & 255) << bits; // 下一个数据字节添加到当前数据
					bits += 8;
					bi++; // 指针仍然在数据集上移动
					block_size--;
					continue;
				} else {
					in_code = datum & code_mask; // 获得低位，按照上面的代码大小

					datum >>= codeSize;
					bits -= codeSize; // 为代码大小减小位计数器
					// A code above the next free slot, or the end code, stops decoding.
					if (in_code > available || (in_code == end_of_information)) {
						break;
					} else if (in_code == clear) {
						codeSize = data_size + 1;
						code_mask = (1 << codeSize) - 1;
						available = clear + 2;
						old_code = NULL_CODE;
						continue;
					} else if (old_code == NULL_CODE) {
						pixelStack[top++] = suffix[in_code]; // 存入初始代码后缀
						old_code = in_code;
						first = in_code;
						continue;
					}

					int code = in_code;
					// A code equal to the next free slot is the previous string plus its own first
					// pixel.
					if (code == available) {
						pixelStack[top] = (byte) first;
						top++;
						code = old_code;
					}
					while (code > clear) {
						pixelStack[top++] = suffix[code];
						code = prefix[code];
					}
					first = ((int) suffix[code]) & 0xff;
					// 如果我们用完了堆
					if (available >= MaxStackSize) {
						break;
					}
					pixelStack[top++] = (byte) first;
					prefix[available] = (short) old_code;
					suffix[available] = (byte) first;
					available++;
					// The code size grows when the next free code reaches a power of two. For
					// example, 512 with mask 511 gives size 10 and mask 511+512=1023.
					if (((available & code_mask) == 0)
							&& (available < MaxStackSize)) // LZW当前索引范围变化
					{
						codeSize++;
						code_mask += available;
					}
					old_code = in_code;
				}
			}

			// 按下一个符号
			top--;

			// Pops one pixel per iteration; the stack holds each string in reverse order.
			indexedPixels[pi++] = pixelStack[top];
			pixelIndex++;
		}

		for (pixelIndex = pi; pixelIndex < npix; pixelIndex++) {
			indexedPixels[pixelIndex] = 0;
		}

		// Skips any data sub-blocks left over, up to the zero-length terminator.
		skipBlock();

		if (hasError()) {
			return;
		}

		// frameCount is raised first, so getFrame below can see frames up to the previous one.
		frameCount++;
		currentImage = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565); // create new image to receive frame
		// data
		int[] dest = new int[width * height];
		// fill in starting image contents based on last image's dispose
		// code

		if (lastDispose > 0) {
			// Disposal 3 restores the frame before last. When decoding the 4th frame, n is 2 and
			// frame index 1 is used.
			if (lastDispose == 3) {
				// use image before last
				int n = frameCount - 2;
				if (n > 0) {
					lastImage = getFrame(n - 1);
				} else {
					lastImage = null;
				}
			}
			if (lastImage != null) {
				lastImage.getPixels(dest, 0, width, 0, 0, width, height);
				// copy pixels
				if (lastDispose == 2) {
					// fill last image rect area with background color
					int c = 0;
					if (!transparency) {
						c = lastBgColor;
					}
					for (int py = 0; py < lastH; py++) {
						int row = lastY + py;
						if (row >= height) {
							break;
						}
						int i = row * width + lastX;
						int iend = i + lastW;
						int rowEnd = (row + 1) * width;
						if (iend > rowEnd) {
							iend = rowEnd;
						}
						while (i < iend) {
							dest[i++] = c;
						}
					}
				}
			}
		}

		// copy each source line to the appropriate place in the
		// destination
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			// Interlaced rows come in four passes. With ih=10 the order is 0,8, then 4, then 2,6,
			// then 1,3,5,7,9.
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			// Rows below the logical screen are dropped, and columns past its right edge are
			// clipped.
			if (line < height) {
				int k = line * width;
				int dx = k + ix; // start of line in dest
				int dlim = dx + iw; // end of dest line
				if ((k + width) < dlim) {
					dlim = k + width; // past dest edge
				}
				int sx = i * iw; // start of line in source
				while (dx < dlim) {
					// map color and insert in destination

					int index = ((int) indexedPixels[sx++]) & 0xff;
					int c = activeColorTable[index];
					if (c != 0) {
						dest[dx] = c;
					}
					dx++;
				}
			}
		}

		// Replaces the empty bitmap created above with the composed pixels.
		currentImage = Bitmap.createBitmap(dest, width, height,
				Bitmap.Config.RGB_565);

		frames.addElement(new GifFrame(this, currentImage, delay)); // add image to frame list

		if (transparency) {
			activeColorTable[transIndex] = save;
		}
		resetFrame();

	}

	/**
	 * Reads Logical Screen Descriptor
	 */
	private void readLSD() {

		// logical screen size
		width = readShort();
		height = readShort();

		// packed fields
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table
													// flag
		// 2-4 : color resolution
		// 5 : gct sort flag
		globalColorTableSize = 2 << (packed & 7); // 6-8 : gct size
		bgIndex = readByte(); // background color index
		pixelAspect = readByte(); // pixel aspect ratio
	}

	/**
	 * Reads Netscape extenstion to obtain iteration count
	 */
	private void readNetscapeExt() {
		do {
			readBlock();
			if (block[0] == 1) {
				// loop count sub-block
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}

	protected static final int NULL_CODE = -1;

	protected short[] prefix;

	protected byte[] suffix;

	protected byte[] pixelStack;

	protected byte[] indexedPixels;

	protected int blockSize = 0; // number of data bytes for current block

	/**
	 * Big enough for the largest sub-block, which is 255 bytes.
	 */
	protected byte[] block = new byte[256]; // current data block

	protected int dispose = 0;

	// last graphic control extension info
	protected int lastDispose = 0;
	protected boolean transparency = false; // use transparent color
	// delay in milliseconds
	protected int delay = 0; // to display each frame

	protected static final int MaxStackSize = 4096;

	/**
	 * 重置该帧临时组件
	 */
	protected void resetFrame() {
		// This frame's disposal and rectangle become the "last" values for the next frame.
		// Per-frame control values are cleared so they do not carry over.
		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		lastImage = currentImage;
		lastBgColor = bgColor;
		dispose = 0;
		transparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * 初始化或者重置解码器
	 */
	protected void init() {
		status = STATUS_OK;
		frameCount = 0;
		currentFrame = 0;
		lastDispose = 0;
		lastImage = null;
		frames = new Vector<GifFrame>();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * 获得下一帧
	 */
	public Bitmap nextFrame() {
		// Wraps to frame 0 after the last frame. At least one frame is required, or elementAt
		// throws.
		currentFrame++;
		if (currentFrame > frames.size() - 1) {
			currentFrame = 0;
		}

		return ((GifFrame) frames.elementAt(currentFrame)).image;
	}

	/**
	 * 获得当前帧的延时
	 */
	public int getCurrentDelay() {
		return ((GifFrame) frames.elementAt(currentFrame)).delay;
	}

	public int getWidth() {
		return this.width;

	}

	public int getHeight() {
		return this.height;

	}

}
