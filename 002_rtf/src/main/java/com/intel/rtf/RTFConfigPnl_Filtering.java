/*
 * Shows a Swing panel for choosing trace filtering: three product-family checkboxes and six
 * vertical sliders, one per technology, each with levels 0 to 3. `setLevels` fills these controls
 * from a list of modules. It checks each family that has an enabled module, and sets each slider
 * to the highest level among the enabled labels of the modules that list that technology. The four
 * trace-level buttons set every slider to one shared level, using the constants of `Level`.
 * Callers register listeners to learn of changes, and read the family choices back through the
 * `is...Selected` getters.
 */
package com.intel.rtf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 * Keeps no model of its own: the checkbox and slider states are the only state, and the getters
 * and `setLevels` read and write them directly.
 */
public class RTFConfigPnl_Filtering extends JPanel {

	/**
	 * Every public method uses the component fields, so they must all be built here before any
	 * other call.
	 */
	public RTFConfigPnl_Filtering()	{
		initComponents();
	}

	/**
	 * Selects the family checkboxes of the enabled modules and sets each
	 * technology slider to the highest level selected in its modules.
	 */
	public void setLevels(List<Module> modules) {
		// The flags start false, so a family with no enabled module is unchecked when the method
		// ends.
		boolean isDM3Selected = false;
		boolean isSPWRSelected = false;
		boolean isHMPSelected = false;
		// Each maximum starts at 0, the slider minimum, so a technology that no enabled label
		// reaches drops its slider to 0 rather than keeping its earlier value.
		int maxLevelPSTN = 0;
		int maxLevelMedia = 0;
		int maxLevelFax = 0;
		int maxLevelConf = 0;
		int maxLevelIP = 0;
		int maxLevelOAM = 0;

		for(Module module:modules) {
			// A module counts only when its state is "1". The inner test fails only when the
			// module has all three families. For example, an enabled module with DM3 and HMP but
			// not SPWR checks both DM3 and HMP, while an enabled module with all three checks
			// none.
			if(module.containsFamily("DM3") &&
			   module.getState().equals("1")) {
				if((!module.containsFamily("HMP")) ||
				   (!module.containsFamily("SPWR"))) {
					isDM3Selected = true;
				}
			}
			// Same rule as for DM3: a module with all three families does not check SPWR.
			if(module.containsFamily("SPWR") &&
					   module.getState().equals("1")) {
				if((!module.containsFamily("HMP")) ||
				   (!module.containsFamily("DM3"))){
					isSPWRSelected = true;
				}
			}
			// Same rule again: a module with all three families does not check HMP.
			if(module.containsFamily("HMP") &&
					   module.getState().equals("1")) {
				if((!module.containsFamily("DM3")) ||
				   (!module.containsFamily("SPWR"))) {
					isHMPSelected = true;
				}
			}
			// Keys are label names and a value of "1" marks the label enabled. The map is raw, so
			// values are compared with `equals` rather than typed access.
			Map moduleLabels =
					module.getAllLabels();
			Iterator<String> iterator =
					((Set<String>) moduleLabels.keySet()).iterator();
			while( iterator.hasNext()) {
				String label = iterator.next();
				if(moduleLabels.get(label).equals("1")) {
					// Each enabled label applies to every technology the module lists. For
					// example, a module with technologies pstn and ip and one enabled label that
					// `Level` maps to 2 raises both the PSTN and IP maxima to at least 2.
					for(String tech:module.getTechnology()) {
						// The match ignores case, so "PSTN" and "pstn" both count. A technology
						// matching none of the six names is skipped.
						if(tech.equalsIgnoreCase("pstn")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelPSTN) {
								maxLevelPSTN = level;
							}
						}
						if(tech.equalsIgnoreCase("media")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelMedia) {
								maxLevelMedia = level;
							}
						}
						if(tech.equalsIgnoreCase("fax")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelFax) {
								maxLevelFax = level;
							}
						}
						if(tech.equalsIgnoreCase("conf")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelConf) {
								maxLevelConf = level;
							}
						}
						if(tech.equalsIgnoreCase("ip")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelIP) {
								maxLevelIP = level;
							}
						}
						if(tech.equalsIgnoreCase("oam")) {
							int level =
							    Level.getLevelIdforLabel(label);
							if(level > maxLevelOAM) {
								maxLevelOAM = level;
							}
						}
					}
				}
			}
		}
		// `setSelected` fires no `ActionEvent`, so family listeners are not told of this update.
		// `setValue` does fire a `ChangeEvent` for each slider whose value changes, so technology
		// listeners run here. A level above 3 is clamped to the slider maximum by its model.
		chkFamily_DM3.setSelected(isDM3Selected);
		chkFamily_SPWR.setSelected(isSPWRSelected);
		chkFamily_HMP.setSelected(isHMPSelected);
		sliderPSTN.setValue(maxLevelPSTN);
		sliderMedia.setValue(maxLevelMedia);
		sliderFax.setValue(maxLevelFax);
		sliderConf.setValue(maxLevelConf);
		sliderIP.setValue(maxLevelIP);
		sliderOAM.setValue(maxLevelOAM);
	}
	/***************************************************************
	 * ActionListeners
	 ***************************************************************/
	public void addFamilyActionListener(ActionListener actionListener)
	{
		// One listener is shared by all three checkboxes. It hears only user clicks, so it can
		// call the `is...Selected` getters to read the new state.
		chkFamily_DM3.addActionListener(actionListener);
		chkFamily_SPWR.addActionListener(actionListener);
		chkFamily_HMP.addActionListener(actionListener);
	}

	/**
	 * Despite the method name, this registers a `ChangeListener` on all six sliders. It fires
	 * while the user drags, for button presses and for `setLevels`, so it can run up to six times
	 * for one action.
	 */
	public void addTechnologyActionListener(ChangeListener changeListener) {
		sliderPSTN.addChangeListener(changeListener);
		sliderMedia.addChangeListener(changeListener);
		sliderFax.addChangeListener(changeListener);
		sliderConf.addChangeListener(changeListener);
		sliderIP.addChangeListener(changeListener);
		sliderOAM.addChangeListener(changeListener);
	}
	/**
	 * Returns the live checkbox state, whether the user set it or `setLevels` did.
	 */
	public boolean isDM3Selected() {
		return chkFamily_DM3.isSelected();
	}

	public boolean isSPWRSelected() {
		return chkFamily_SPWR.isSelected() ;
	}

	public boolean isHMPSelected() {
		return chkFamily_HMP.isSelected();
	}

	/***************************************************************
	 * Local methods
	 ***************************************************************/
	private void setAllTechnologyLevels(int level) {
		// Each slider fires its own `ChangeEvent` if its value changes, so listeners see the
		// sliders update one at a time, in this order.
		sliderPSTN.setValue(level);
		sliderMedia.setValue(level);
		sliderFax.setValue(level);
		sliderConf.setValue(level);
		sliderIP.setValue(level);
		sliderOAM.setValue(level);
	}

	/**
	 * Builds the layout: the family checkboxes go in the north, and the technology area fills the
	 * centre. In the technology area, the trace-level buttons sit to the left of the
	 * label-and-slider grid.
	 */
	private void initComponents() {
		pnlProductFamilies = new JPanel();
		chkFamily_DM3 = new JCheckBox();
		chkFamily_SPWR = new JCheckBox();
		chkFamily_HMP = new JCheckBox();
		pnlTechnologies = new JPanel();
		pnlTraceLevels = new JPanel();
		btnTraceLevel_Debugging = new JButton();
		btnTraceLevel_ProgramFlow = new JButton();
		btnTraceLevel_Warnings = new JButton();
		btnTraceLevel_Errors = new JButton();
		pnlSliders = new JPanel();
		lblPSTN = new JLabel();
		lblMedia = new JLabel();
		lblFax = new JLabel();
		lblConf = new JLabel();
		lblIP = new JLabel();
		lblOAM = new JLabel();
		sliderPSTN = new JSlider();
		sliderMedia = new JSlider();
		sliderOAM = new JSlider();
		sliderIP = new JSlider();
		sliderConf = new JSlider();
		sliderFax = new JSlider();

		setLayout(new BorderLayout());

		// Minimum and preferred sizes are equal, so the layout manager treats 455 by 370 as the
		// panel's natural size.
		setMinimumSize(new Dimension(455, 370));
		setPreferredSize(new Dimension(455, 370));
		pnlProductFamilies.setBorder(BorderFactory.createTitledBorder("Product Families"));

		pnlProductFamilies.setMinimumSize(new Dimension(30, 70));
		pnlProductFamilies.setPreferredSize(new Dimension(150, 50));
		chkFamily_DM3.setText("DM3");
		chkFamily_DM3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkFamily_DM3.setMargin(new Insets(0, 0, 0, 0));
		// DM3 and HMP are fixed at 53 by 16, while SPWR keeps its computed size because its text
		// is longer.
		chkFamily_DM3.setMaximumSize(new Dimension(53, 16));
		chkFamily_DM3.setMinimumSize(new Dimension(53, 16));
		chkFamily_DM3.setPreferredSize(new Dimension(53, 16));
		pnlProductFamilies.add(chkFamily_DM3);

		chkFamily_SPWR.setText("SPWR");
		chkFamily_SPWR.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkFamily_SPWR.setMargin(new Insets(0, 0, 0, 0));
		pnlProductFamilies.add(chkFamily_SPWR);

		chkFamily_HMP.setText("HMP");
		chkFamily_HMP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		chkFamily_HMP.setMargin(new Insets(0, 0, 0, 0));
		chkFamily_HMP.setMaximumSize(new Dimension(53, 16));
		chkFamily_HMP.setMinimumSize(new Dimension(53, 16));
		chkFamily_HMP.setPreferredSize(new Dimension(53, 16));
		pnlProductFamilies.add(chkFamily_HMP);

		add(pnlProductFamilies, BorderLayout.NORTH);

		pnlTechnologies.setLayout(new GridBagLayout());
		pnlTechnologies.setBorder(BorderFactory.createTitledBorder("Technologies"));
		pnlTechnologies.setMinimumSize(new Dimension(150, 100));
		pnlTechnologies.setPreferredSize(new Dimension(150, 100));
		pnlTraceLevels.setBorder(BorderFactory.createTitledBorder("Trace Levels"));

		pnlTraceLevels.setMinimumSize(new Dimension(100, 250));
		pnlTraceLevels.setPreferredSize(new Dimension(100,250));
		btnTraceLevel_Debugging.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnTraceLevel_Debugging.setText("Debugging");
		btnTraceLevel_Debugging.setMargin(new Insets(2, 2, 2, 2));
		btnTraceLevel_Debugging.setMaximumSize(new Dimension(95, 50));
		btnTraceLevel_Debugging.setMinimumSize(new Dimension(95, 50));
		btnTraceLevel_Debugging.setPreferredSize(new Dimension(95, 50));
		// Each button forwards to a private handler, which applies one shared level to all
		// sliders.
		btnTraceLevel_Debugging.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTraceLevel_DebuggingActionPerformed(evt);
			}
		});
		pnlTraceLevels.add(btnTraceLevel_Debugging);

		btnTraceLevel_ProgramFlow.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnTraceLevel_ProgramFlow.setText("Program Flow");
		btnTraceLevel_ProgramFlow.setMargin(new Insets(2, 2, 2, 2));
		btnTraceLevel_ProgramFlow.setMaximumSize(new Dimension(95, 50));
		btnTraceLevel_ProgramFlow.setMinimumSize(new Dimension(95, 50));
		btnTraceLevel_ProgramFlow.setPreferredSize(new Dimension(95, 50));
		btnTraceLevel_ProgramFlow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTraceLevel_ProgramFlowActionPerformed(evt);
			}
		});
		pnlTraceLevels.add(btnTraceLevel_ProgramFlow);

		btnTraceLevel_Warnings.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnTraceLevel_Warnings.setText("Warnings");
		btnTraceLevel_Warnings.setMargin(new Insets(2, 2, 2, 2));
		btnTraceLevel_Warnings.setMaximumSize(new Dimension(95, 50));
		btnTraceLevel_Warnings.setMinimumSize(new Dimension(95, 50));
		btnTraceLevel_Warnings.setPreferredSize(new Dimension(95, 50));
		btnTraceLevel_Warnings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTraceLevel_WarningsActionPerformed(evt);
			}
		});
		pnlTraceLevels.add(btnTraceLevel_Warnings);

		btnTraceLevel_Errors.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnTraceLevel_Errors.setText("Errors");
		btnTraceLevel_Errors.setMargin(new Insets(2, 2, 2, 2));
		btnTraceLevel_Errors.setMaximumSize(new Dimension(95, 50));
		btnTraceLevel_Errors.setMinimumSize(new Dimension(95, 50));
		btnTraceLevel_Errors.setPreferredSize(new Dimension(95, 50));
		btnTraceLevel_Errors.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnTraceLevel_ErrorsActionPerformed(evt);
			}
		});
		pnlTraceLevels.add(btnTraceLevel_Errors);

		// Default constraints for both children place the buttons and the slider grid side by side
		// in one row, in the order they are added.
		pnlTechnologies.add(pnlTraceLevels, new GridBagConstraints());

		pnlSliders.setLayout(new GridBagLayout());
		pnlSliders.setMinimumSize(new Dimension(250, 250));
		pnlSliders.setPreferredSize(new Dimension(250, 250));
		lblPSTN.setHorizontalAlignment(SwingConstants.CENTER);
		lblPSTN.setText("PSTN");
		lblPSTN.setHorizontalTextPosition(SwingConstants.CENTER);
		lblPSTN.setMaximumSize(new Dimension(40, 16));
		lblPSTN.setMinimumSize(new Dimension(40, 16));
		lblPSTN.setName("PSTN");
		lblPSTN.setPreferredSize(new Dimension(40, 16));
		// The labels use default constraints, so they fall left to right in row 0 in the order
		// added. Their order must therefore match the slider columns 0 to 5 set below.
		pnlSliders.add(lblPSTN, new GridBagConstraints());

		lblMedia.setHorizontalAlignment(SwingConstants.CENTER);
		lblMedia.setText("Media");
		lblMedia.setMaximumSize(new Dimension(40, 16));
		lblMedia.setMinimumSize(new Dimension(40, 16));
		lblMedia.setName("Media");
		lblMedia.setPreferredSize(new Dimension(40, 16));
		pnlSliders.add(lblMedia, new GridBagConstraints());

		lblFax.setHorizontalAlignment(SwingConstants.CENTER);
		lblFax.setText("Fax");
		lblFax.setMaximumSize(new Dimension(40, 16));
		lblFax.setMinimumSize(new Dimension(40, 16));
		lblFax.setName("Fax");
		lblFax.setPreferredSize(new Dimension(40, 16));
		pnlSliders.add(lblFax, new GridBagConstraints());

		lblConf.setHorizontalAlignment(SwingConstants.CENTER);
		lblConf.setText("Conf");
		lblConf.setMaximumSize(new Dimension(40, 16));
		lblConf.setMinimumSize(new Dimension(40, 16));
		lblConf.setName("Conf");
		lblConf.setPreferredSize(new Dimension(40, 16));
		pnlSliders.add(lblConf, new GridBagConstraints());

		lblIP.setHorizontalAlignment(SwingConstants.CENTER);
		lblIP.setText("IP");
		lblIP.setMaximumSize(new Dimension(40, 16));
		lblIP.setMinimumSize(new Dimension(40, 16));
		lblIP.setName("IP");
		lblIP.setPreferredSize(new Dimension(40, 16));
		pnlSliders.add(lblIP, new GridBagConstraints());

		lblOAM.setHorizontalAlignment(SwingConstants.CENTER);
		lblOAM.setText("OAM");
		lblOAM.setMaximumSize(new Dimension(40, 16));
		lblOAM.setMinimumSize(new Dimension(40, 16));
		lblOAM.setName("OAM");
		lblOAM.setPreferredSize(new Dimension(40, 16));
		pnlSliders.add(lblOAM, new GridBagConstraints());

		// The minimum stays at the `JSlider` default of 0, giving four positions, 0 to 3.
		// Snap-to-ticks with a spacing of 1 keeps drags on whole levels. The slider is vertical,
		// so 0 sits at the bottom.
		sliderPSTN.setMajorTickSpacing(1);
		sliderPSTN.setMaximum(3);
		sliderPSTN.setOrientation(SwingConstants.VERTICAL);
		sliderPSTN.setPaintTicks(true);
		sliderPSTN.setSnapToTicks(true);
		sliderPSTN.setValue(0);
		sliderPSTN.setName("PSTN");
		sliderPSTN.setPreferredSize(new Dimension(29, 230));
		// An explicit column puts this slider under its label whatever the order of adding. Row 1
		// places it below the label row.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderPSTN, gridBagConstraints);

		sliderMedia.setMajorTickSpacing(1);
		sliderMedia.setMaximum(3);
		sliderMedia.setOrientation(SwingConstants.VERTICAL);
		sliderMedia.setPaintTicks(true);
		sliderMedia.setSnapToTicks(true);
		sliderMedia.setValue(0);
		sliderMedia.setName("Media");
		sliderMedia.setPreferredSize(new Dimension(29, 230));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderMedia, gridBagConstraints);

		// OAM is added third but uses column 5, so it still lines up under the OAM label, which
		// was added last.
		sliderOAM.setMajorTickSpacing(1);
		sliderOAM.setMaximum(3);
		sliderOAM.setOrientation(SwingConstants.VERTICAL);
		sliderOAM.setPaintTicks(true);
		sliderOAM.setSnapToTicks(true);
		sliderOAM.setValue(0);
		sliderOAM.setName("OAM");
		sliderOAM.setPreferredSize(new Dimension(29, 230));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderOAM, gridBagConstraints);

		sliderIP.setMajorTickSpacing(1);
		sliderIP.setMaximum(3);
		sliderIP.setOrientation(SwingConstants.VERTICAL);
		sliderIP.setPaintTicks(true);
		sliderIP.setSnapToTicks(true);
		sliderIP.setValue(0);
		sliderIP.setName("IP");
		sliderIP.setPreferredSize(new Dimension(29, 230));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderIP, gridBagConstraints);

		sliderConf.setMajorTickSpacing(1);
		sliderConf.setMaximum(3);
		sliderConf.setOrientation(SwingConstants.VERTICAL);
		sliderConf.setPaintTicks(true);
		sliderConf.setSnapToTicks(true);
		sliderConf.setValue(0);
		sliderConf.setName("Conf");
		sliderConf.setPreferredSize(new Dimension(29, 230));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderConf, gridBagConstraints);

		sliderFax.setMajorTickSpacing(1);
		sliderFax.setMaximum(3);
		sliderFax.setOrientation(SwingConstants.VERTICAL);
		sliderFax.setPaintTicks(true);
		sliderFax.setSnapToTicks(true);
		sliderFax.setValue(0);
		sliderFax.setName("Fax");
		sliderFax.setPreferredSize(new Dimension(29, 230));
		gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
		pnlSliders.add(sliderFax, gridBagConstraints);

		pnlTechnologies.add(pnlSliders, new GridBagConstraints());

		add(pnlTechnologies, BorderLayout.CENTER);

	}


	/**
	 * The handlers ignore the event and differ only in the `Level` constant they pass. Which
	 * slider position each constant gives depends on its value in `Level`.
	 */
	private void btnTraceLevel_DebuggingActionPerformed(ActionEvent evt) {
		setAllTechnologyLevels(Level.DEBUG_ID);
	}

	private void btnTraceLevel_ProgramFlowActionPerformed(ActionEvent evt) {
		setAllTechnologyLevels(Level.FLOW_ID);
	}

	private void btnTraceLevel_WarningsActionPerformed(ActionEvent evt) {
		setAllTechnologyLevels(Level.WARN_ID);
	}

	private void btnTraceLevel_ErrorsActionPerformed(ActionEvent evt) {
		setAllTechnologyLevels(Level.ERROR_ID);
	}


	/**
	 * The labels are only read at build time. The sliders and checkboxes are the fields the public
	 * methods read and write.
	 */
	private JLabel lblConf;
	private JLabel lblFax;
	private JLabel lblIP;
	private JLabel lblMedia;
	private JLabel lblOAM;
	private JLabel lblPSTN;
	private JPanel pnlProductFamilies;
	private JPanel pnlSliders;
	private JPanel pnlTechnologies;
	private JPanel pnlTraceLevels;

	private JButton btnTraceLevel_Debugging;
	private JButton btnTraceLevel_Errors;
	private JButton btnTraceLevel_ProgramFlow;
	private JButton btnTraceLevel_Warnings;

	/**
	 * The `setName` values set on sliders and labels are the same technology names that
	 * `setLevels` matches, ignoring case. A listener could use them to tell which slider fired.
	 */
	private JCheckBox chkFamily_DM3;
	private JCheckBox chkFamily_HMP;
	private JCheckBox chkFamily_SPWR;
	private JSlider sliderConf;
	private JSlider sliderFax;
	private JSlider sliderIP;
	private JSlider sliderMedia;
	private JSlider sliderOAM;
	private JSlider sliderPSTN;
}
