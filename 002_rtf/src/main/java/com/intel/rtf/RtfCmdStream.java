/*
 * Thread that drains an input stream line by line into a text buffer, so output can be collected
 * while other work goes on. getMsg returns only what has been read by the time it is called; the
 * full text is there once run has returned.
 */
package com.intel.rtf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RtfCmdStream extends Thread
{
    InputStream is;
    StringBuffer msg = null;

    public RtfCmdStream(InputStream is)
    {
        if(is == null)
        {
            throw new NullPointerException("Input stream cannot be null");
        }
        this.is = is;
        msg = new StringBuffer ();
    }

    public void run()
    {
        BufferedReader in = null;
        try
        {
            in = new BufferedReader(new InputStreamReader(is));

            String line = null;
            while ((line = in.readLine()) != null)
            {
                // Each line ends with '\n' whatever terminator the stream used, including a final
                // line that had none.
                msg.append(line + '\n');
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            try
            {
                in.close();
                in = null;
            }
            catch(IOException e)
            {
                e.printStackTrace ();
            }
        }
    }

    public String getMsg()
    {
        return msg.toString ();
    }

}
