/*
 * Runs find, replace and replace-all over a JTextArea using a private copy of its text,
 * lower-cased unless matching is case sensitive, plus the current selection stored smaller offset
 * first. The copy is rebuilt from the text area whenever the dirty flag is set; otherwise the
 * document and caret listeners patch it in place as the text and caret change. Operations search
 * the copy but edit through the text area, whose resulting events bring the copy back in step.
 */
package com.intel.rtf;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/** Class for finding data in a JtextArea
 */
public class FindData implements DocumentListener, CaretListener
{
        private JTextArea m_jTextArea = null;
        private String m_sPattern = "";
        private String m_sReplacement = "";
        private boolean m_bCaseSensitive = false;
        private boolean m_bForward = true;
        /**
         * Copy of the text, folded to lower case when case is ignored, so a search needs only
         * indexOf on it.
         */
        private StringBuffer m_sbText = null;
        private int[] m_iSelection = new int[] {0, 0};
        /**
         * While true, the copy and selection are stale: listeners stop patching and the next
         * operation rebuilds from scratch.
         */
        private boolean m_bDirty = true;

        public FindData(JTextArea jTextArea)
        {
                m_jTextArea = jTextArea;
                m_jTextArea.getDocument().addDocumentListener(this);
                m_jTextArea.addCaretListener(this);
                m_sbText = new StringBuffer();
        }
        public String getPattern(){ return m_sPattern; }
        public String getReplacement(){ return m_sReplacement; }
        public boolean isCaseSensitive() { return m_bCaseSensitive; }
        public boolean isForward(){ return m_bForward; }
        public boolean isBackward(){ return !m_bForward; }
        public void setPattern(String sPattern) { m_sPattern = sPattern; }
        public void setReplacement(String sReplacement) { m_sReplacement = sReplacement; }
        public void setCaseSensitive(boolean b)
        {
                m_bCaseSensitive = b;
                // Case sensitivity decides how the copy is folded, so it must be rebuilt; pattern,
                // replacement and direction leave the flag alone.
                m_bDirty = true;
        }
        public void setForward(boolean b) { m_bForward = b; }

        private void Initialize()
        {
                m_sbText.setLength(0);
                if (m_bCaseSensitive) m_sbText.append(m_jTextArea.getText());
                else                  m_sbText.append(m_jTextArea.getText().toLowerCase());
                m_iSelection[0] = m_jTextArea.getSelectionStart();
                m_iSelection[1] = m_jTextArea.getSelectionEnd();
                if (m_iSelection[1] < m_iSelection[0])
                {
                        int i = m_iSelection[0];
                        m_iSelection[0] = m_iSelection[1];
                        m_iSelection[1] = i;
                }
                m_bDirty = false;
        }

        public void findNext()
        {
                if (m_bDirty) Initialize();

                int p;

                String sPattern = m_bCaseSensitive ? m_sPattern : m_sPattern.toLowerCase();
                // Forward search starts at the selection end, so an already selected match is
                // skipped; backward starts one before the selection start. Example: in "abcabc"
                // with [3,6] selected, forward from 6 finds nothing and backward from 2 finds 0.
                if (m_bForward) p = m_sbText.indexOf(sPattern, m_iSelection[1]);
                else            p = m_sbText.lastIndexOf(sPattern, m_iSelection[0] - 1);
                if (p < 0)
                {
                        JOptionPane.showMessageDialog(m_jTextArea.getParent(),
                                                      "Cannot find \"" + m_sPattern + "\"",
                                                      "Find",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        return;
                }
                m_jTextArea.setSelectionStart(p);
                m_jTextArea.setSelectionEnd(p + m_sPattern.length());
        }
        public void replaceSelectionIfMatch()
        {
                if (m_bDirty) Initialize();

                String sPattern = m_bCaseSensitive ? m_sPattern : m_sPattern.toLowerCase();
                // Replaces only when the selected text, folded like the pattern, equals it;
                // otherwise nothing changes.
                if (!m_sbText.substring(m_iSelection[0], m_iSelection[1]).equals(sPattern)) return;

                int p = m_iSelection[0];
                // replaceSelection fires document events that update the copy and caret events
                // that update the stored selection before the replacement is reselected.
                m_jTextArea.replaceSelection(m_sReplacement);
                m_jTextArea.setSelectionStart(p);
                m_jTextArea.setSelectionEnd(p + m_sReplacement.length());
        }
        public void replaceAll()
        {
                if (m_bDirty) Initialize();

                String sPattern = m_bCaseSensitive ? m_sPattern : m_sPattern.toLowerCase();
                int p = m_sbText.indexOf(sPattern);
                // An empty pattern matches everywhere, so it replaces nothing.
                while (p >= 0 && sPattern.length() > 0)
                {
                        m_jTextArea.setSelectionStart(p);
                        m_jTextArea.setSelectionEnd(p + m_sPattern.length());
                        m_jTextArea.replaceSelection(m_sReplacement);
                        if (m_bDirty) Initialize();
                        // Searching resumes after the inserted text so a replacement that contains
                        // the pattern is not matched again: replacing "a" with "aa" in "aXa" gives
                        // "aaXa", then the search from 2 finds 3 and the result is "aaXaa".
                        p = m_sbText.indexOf(sPattern, p + m_sReplacement.length());
                }
                //put selection to the begining of the document
                m_jTextArea.setSelectionStart(0);
                m_jTextArea.setSelectionEnd(0);
        }
        public void changedUpdate(DocumentEvent oDE)
        {
                m_bDirty = true;
                return;
        }
        public void insertUpdate(DocumentEvent oDE)
        {
                // A dirty copy is rebuilt anyway, so events are ignored until then; a failed read
                // marks it dirty rather than leaving it out of step.
                if (m_bDirty) return; //wait for redraw

                try
                {
                        String sText = m_jTextArea.getText(oDE.getOffset(), oDE.getLength());
                        if (!m_bCaseSensitive) sText = sText.toLowerCase();
                        m_sbText.insert(oDE.getOffset(), sText);
                }
                catch (BadLocationException oBLEx) { m_bDirty = true; }
        }
        public void removeUpdate(DocumentEvent oDE)
        {
                if (m_bDirty) return; //wait for redraw

                try{ m_sbText.delete(oDE.getOffset(), oDE.getOffset() + oDE.getLength()); }
                catch (StringIndexOutOfBoundsException oSIOBEx) { m_bDirty = true; }
        }
        public void caretUpdate(CaretEvent oCE)
        {
                if (m_bDirty) return; //wait for redraw

                m_iSelection[0] = oCE.getDot();
                m_iSelection[1] = oCE.getMark();
                // Dot and mark are ordered so the stored selection always reads start then end, as
                // Initialize stores it.
                if (m_iSelection[1] < m_iSelection[0])
                {
                        int i = m_iSelection[0];
                        m_iSelection[0] = m_iSelection[1];
                        m_iSelection[1] = i;
                }
        }
}
