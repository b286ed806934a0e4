package com.intel.rtf;

import java.util.zip.DataFormatException;

/**
 * One column of a fixed-width trace file, as given by the file's header line.
**/
public class RTFLogColumn {
    private int m_intWidth;
    private String m_strName;

    /**
     * @param width - width of the column in characters, the length of its header entry.
     * @param name - the header entry; its padding is not part of the name.
     * @throws DataFormatException if the entry cannot be a column.
    **/
    public RTFLogColumn(int width, String name) throws DataFormatException {
        if (name == null || name.trim().length() == 0 || width <= 0)
            throw new DataFormatException("Invalid column header: \"" + name + "\"");
        m_intWidth = width;
        m_strName = name.trim();
    }

    public int getWidth() {
        return m_intWidth;
    }

    public String getName() {
        return m_strName;
    }
}
