package com.intel.rtf;

/**
 * Interface LoadPage.java
 * <p>
 * Allows navigation through pages.
 * 
 */
public interface LoadPage
{
	/**
	 * Called to load references for the previous page of files
	 */
	public  void loadPreviousPage() ;
	/**
	 * Called to load references for the next page of files
	 */
	public  void loadNextPage() ;
	/**
	 * Called to load references for the first page of files
	 */
	public  void loadFirstPage() ;
}
