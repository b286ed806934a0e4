package com.intel.rtf;

import javax.swing.JProgressBar;

// Progress Control class for controlling the progress bar of a given text file
public class CustomProgress extends JProgressBar implements Runnable
{
	private volatile int m_intCurVal=0;
	
	// Constructor to set the minimum and the maximum value of the progress 
	public CustomProgress(int intMin, int intMax)
	{
		setMinimum(intMin);
		setMaximum(intMax);	
		setValue(intMin);
		setStringPainted(true);
	}
	
	// Function to set the progress value
	public void setProgressValue(int intValue)
	{
		m_intCurVal=intValue;
	}
	
	/**
	 * Pushes m_intCurVal to the bar every 100 ms while it stays within [min, max]. Callers end the
	 * loop by setting a value outside that range. Below min resets the bar and clears the text;
	 * above max shows it full with "Complete".
	 */
	public void run() 
	{
     	try 
		{
     		// Slowly update the progress bar
	 		while(m_intCurVal <= getMaximum() && m_intCurVal >= getMinimum())
	 		{
	 			setValue(m_intCurVal);
	 			// Sleep for 100 ms
	 			Thread.sleep(100);    
	 		}
	 		if (m_intCurVal < getMinimum())
	 		{
	 			setValue(getMinimum());
	 			setString("");	
	 		}
	 		else
	 		{
	 			setValue(getMaximum());
	 			setString("Complete");	
	 		}
     	} 	
		catch (InterruptedException oIEx)
		{
     		oIEx.printStackTrace();
     		System.err.println(oIEx.toString()); 
     	}
     	catch (Exception oEx)
		{
     		oEx.printStackTrace();
     		System.err.println(oEx.toString());
     	}  
	}     	
}
