package com.intel.dmc;

import javax.swing.JLabel;

/** Status bar of the DMC main frame */
public class StatusBar extends JLabel
{
}
