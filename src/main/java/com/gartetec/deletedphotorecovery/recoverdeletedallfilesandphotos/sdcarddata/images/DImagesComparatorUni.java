/*
 * Orders files by last-modified time, oldest first, with equal timestamps comparing as 0.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.images;

import java.io.File;
import java.util.Comparator;

public class DImagesComparatorUni implements Comparator<File>
{

	@Override
	public int compare(File file1, File file2) 
	{
		if(file1.lastModified()>file2.lastModified())
			return 1;
		else if(file1.lastModified()<file2.lastModified())
			return -1;
		else
			return 0;
		
	}

}
