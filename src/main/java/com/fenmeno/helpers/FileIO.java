package com.fenmeno.helpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract interface FileIO
{
  /**
   * Assets are read-only, so there is a read method but no write method for them.
   */
  public abstract InputStream readAsset(String paramString)
		  throws IOException;

  public abstract InputStream readFile(String paramString)
		  throws IOException;

  public abstract OutputStream writeFile(String paramString)
		  throws IOException;
  
  public abstract File returnFile(String fileName);
  
  public abstract boolean fileExsist(String fileName);
}
