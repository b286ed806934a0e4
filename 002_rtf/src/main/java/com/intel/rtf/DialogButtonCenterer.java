/*
 * Computes, for SpringLayout, the leading offset that centres a row of buttons in a panel: half of
 * the panel width left after subtracting every button's width, plus a 5-pixel gap before each
 * button after the first. Each of the four Spring values (current, preferred, minimum, maximum)
 * comes from the matching component sizes and is cached until the layout resets the spring with
 * UNSET.
 */
package com.intel.rtf;

import javax.swing.JComponent;
import javax.swing.Spring;

public class DialogButtonCenterer extends Spring
{
        private JComponent m_panel = null;
        private JComponent[] m_buttons = null;
        /**
         * One flag per cached value, in the order value, preferred, minimum, maximum; all start
         * set so the first read computes.
         */
        private boolean[] dirty = new boolean[]{true, true, true, true};
        private int val, min, pref, max;
        public DialogButtonCenterer(JComponent panel, JComponent[] buttons)
        {
                m_panel = panel;
                m_buttons = buttons;
        }
        public int getValue()
        {
                if (dirty[0])
                {
                        double dSpace = m_panel.getSize().getWidth() - m_buttons[0].getSize().getWidth();
                        for (int i = 1; i < m_buttons.length; ++i) dSpace -= 5 + m_buttons[i].getSize().getWidth();
                        // Example: a 300-pixel panel with buttons 80 and 60 wide leaves 300 - 80 -
                        // (5 + 60) = 155, so the offset is round(77.5) = 78.
                        val = (int) Math.round(.5*dSpace);
                        dirty[0] = false;
                }
                return val;
        }

        public int getPreferredValue()
        {
                if (dirty[1])
                {
                        double dSpace = m_panel.getPreferredSize().getWidth() - m_buttons[0].getPreferredSize().getWidth();
                        for (int i = 1; i < m_buttons.length; ++i) dSpace -= 5 + m_buttons[i].getPreferredSize().getWidth();
                        pref = (int) Math.round(.5*dSpace);
                        dirty[1] = false;
                }
                return pref;
        }

        public int getMinimumValue()
        {
                if (dirty[2])
                {
                        double dSpace = m_panel.getMinimumSize().getWidth() - m_buttons[0].getMinimumSize().getWidth();
                        for (int i = 1; i < m_buttons.length; ++i) dSpace -= 5 + m_buttons[i].getMinimumSize().getWidth();
                        min = (int) Math.round(.5*dSpace);
                        dirty[2] = false;
                }
                return min;
        }
        public int getMaximumValue()
        {
                if (dirty[3])
                {
                        double dSpace = m_panel.getMaximumSize().getWidth() - m_buttons[0].getMaximumSize().getWidth();
                        for (int i = 1; i < m_buttons.length; ++i) dSpace -= 5 + m_buttons[i].getMaximumSize().getWidth();
                        max = (int) Math.round(.5*dSpace);
                        dirty[3] = false;
                }
                return max;
        }
        public void setValue(int val)
        {
                // UNSET is what SpringLayout passes to discard cached values, so it just marks all
                // four for recomputation; any other value is refused because this spring is
                // derived from component sizes.
                if (val == UNSET) dirty[3] = dirty[2] = dirty[1] = dirty[0] = true;
                else                          throw new UnsupportedOperationException("Cannot set value on a derived spring");
        }
}
