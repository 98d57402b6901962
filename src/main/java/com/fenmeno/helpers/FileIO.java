/*
 * Declares a file access contract that implementations fill in: input streams for assets and
 * files, an output stream for writing, File lookup, and an existence check.
 */
package com.fenmeno.helpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO
{
  InputStream readAsset(String fileName)
		  throws IOException;

  InputStream readFile(String fileName)
		  throws IOException;

  OutputStream writeFile(String fileName)
		  throws IOException;
  
  File returnFile(String fileName);
  
  boolean fileExsist(String fileName);
}
