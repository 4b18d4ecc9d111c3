/*
 * Serves a libGDX file from Android assets: read opens the path through the context's AssetManager
 * and skips offset bytes, which MyGdxGame sets to Wallpaper.pkName's length. If opening fails, it
 * prints the error and returns null.
 */
package com.prisanex.zhilin.waterfall;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;

public class FileReader extends FileHandle {

	private String mFilePath;
	private Context mContext;

	public FileReader(String filePath, Context context, int offset) {
		super(filePath);
		mFilePath = filePath;
		mContext = context;
		mOffset = offset;
	}

	private int mOffset;

	@Override
	public InputStream read() {
		InputStream stream = null;
		try {
			stream = mContext.getAssets().open(mFilePath);
			stream.skip(mOffset);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return stream;
	}

}
