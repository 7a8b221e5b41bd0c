/*
 * Reports whether every expansion file path in the fixed list exists on storage, returning false
 * at the first missing one.
 */
package com.lorvibex.fuse.download;

import java.io.File;

public class FileCheck
{

	private static final String[] AssetsList = {"/sdcard/Android/obb/com.lorvibex.GetawayAds/main.108.com.lorvibex.GetawayAds.obb"
			};


	public static boolean expansionFilesDelivered()
	{
		for (String fileName : AssetsList)
		{
			File file = new File(fileName);

			if (!file.exists()) return false;
		}

		return true;
	}

}
