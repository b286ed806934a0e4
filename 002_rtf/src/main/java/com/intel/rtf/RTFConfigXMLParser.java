/*
 * Loads the XML configuration file named by RTFManager.getConfigFilename() into general settings
 * and a list of Module objects, and writes changes back to that same file. Every public method
 * re-parses the file through getDocument, which also sets m_File, so each edit works on a fresh
 * copy of the disk contents. ParseFile fills the in-memory state. writeFile, addNewModule,
 * addNewLabel, removeModule and removeLabel each edit the DOM, then rewrite the whole file with an
 * identity Transformer. Failures surface as a false return rather than an exception.
 */
package com.intel.rtf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parse rtfconfig.xml file and store information into allModules
 */
public class RTFConfigXMLParser {
	/**
	 * Filled by ParseFile and returned by getModules; parsing appends without clearing, so a
	 * second ParseFile call adds each module again.
	 */
	private List<Module> m_allModules; // module list	
	private RTFConfigGeneralSettings m_GeneralSettings; // General settings
	/**
	 * Assigned on every getDocument call; the write methods pass it to StreamResult, so a parse
	 * must run earlier in the same call before transforming.
	 */
	private File m_File; // RTFConfig.xml
	/**
	 * Only gates the per-module console trace in ParseFile; nothing in this class sets it to true.
	 */
	private boolean m_isDebug = false; // true for testing/debug mode, false
										// release mode

	/** Constructor */
	public RTFConfigXMLParser() {
		m_allModules = new ArrayList<Module>();
		m_GeneralSettings = new RTFConfigGeneralSettings();
		m_File = null;
	}

	/**
	 * Parse rtfconfig.xml file using filename to populate all modules and
	 * general settings
	 */
	public boolean ParseFile() {
		Document doc = null;

		// Any failure here ends the parse with false, including a null document from getDocument
		// or a missing general element or attribute (a NullPointerException); settings already set
		// before the failure stay changed.
		try {
			doc = getDocument();
			NamedNodeMap attributes;
			String attrValue;
			
			NodeList nl = doc.getElementsByTagName("RTFConfig");
			if (nl != null) {
				// Only the first RTFConfig element is read; each flag is true only for the exact
				// string "1", so "true" or " 1" gives false.
				attributes = nl.item(0).getAttributes();
				attrValue = attributes.getNamedItem("trace").getNodeValue();
				m_GeneralSettings.setGlobalTracing(attrValue.equals("1"));
				attrValue = attributes.getNamedItem("timestamp").getNodeValue();
				m_GeneralSettings.setTimestamp(attrValue.equals("1"));
			}
	
			nl = doc.getElementsByTagName("Logfile");
			if (nl != null) {
				attributes = nl.item(0).getAttributes();
				m_GeneralSettings.setLogFormat(attributes.getNamedItem("log_format").getNodeValue());
				m_GeneralSettings.setLogfileDirectory(attributes.getNamedItem("path").getNodeValue());
				m_GeneralSettings.setLogfileSize(attributes.getNamedItem("size").getNodeValue());
				m_GeneralSettings.setMaxBackups(attributes.getNamedItem("maxbackups").getNodeValue());
			}
	
			nl = doc.getElementsByTagName("Network");
			if (nl != null) {
				attributes = nl.item(0).getAttributes();
				// Remote execution is on only for the exact lowercase value "on"; any other value
				// turns it off.
				attrValue = attributes.getNamedItem("mode").getNodeValue();
				m_GeneralSettings.setRemoteExecution(attrValue.equals("on"));
			}
	
			nl = doc.getElementsByTagName("Client");
			if (nl != null) {
				attributes = nl.item(0).getAttributes();
				m_GeneralSettings.setRemoteMachine(attributes.getNamedItem("server_name").getNodeValue());
			}
	
			// <Module name="..." state="..." family="..." technology="...">
			nl = doc.getElementsByTagName("Module");
			for (int i = 0; i < nl.getLength(); i++) {
				// A NullPointerException inside this block skips just this module and the rest
				// still load. It comes from a Module without name, family, technology or state, or
				// from any MLabel or MClient missing name or state.
				try {
				    attributes = nl.item(i).getAttributes();
				    Module m = new Module(attributes.getNamedItem("name").getNodeValue(),
				            attributes.getNamedItem("family").getNodeValue(),
				            attributes.getNamedItem("technology").getNodeValue(),
				            attributes.getNamedItem("state").getNodeValue());
				
				    // get all label/client information for each Module
				    if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				        Element eElement = (Element) nl.item(i);
				        // getElementsByTagName searches all descendants, so labels nested at any
				        // depth under this Module are collected.
				        NodeList elabel = eElement.getElementsByTagName("MLabel");
				        for (int j = 0; j < elabel.getLength(); j++) {
				            attributes = elabel.item(j).getAttributes();
				            m.addLabel(attributes.getNamedItem("name").getNodeValue(),
				                    attributes.getNamedItem("state").getNodeValue());
				        }
				    }
				    if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {
				        Element eElement = (Element) nl.item(i);
				        NodeList eclient = eElement.getElementsByTagName("MClient");
				        for (int j = 0; j < eclient.getLength(); j++) {
				            attributes = eclient.item(j).getAttributes();
				            m.addClient(attributes.getNamedItem("name").getNodeValue(),
				                    attributes.getNamedItem("state").getNodeValue());
				        }
				    }
				    if (m_isDebug)
				        System.out.println("Added module: " + m.getName());
				
				    // add each module into allModules
				    m_allModules.add(m);
				} catch(NullPointerException e) { 
					// Skip modules with missing attributes
				}
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Write each module state and general information to rtfconfig.xml */
	public boolean writeFile(List<Module> modules, RTFConfigGeneralSettings general) {
		// Re-reads the file and overwrites only attributes of elements already present; modules in
		// the list with no matching element are not added to the file.
		Document doc;
		
		try {
			doc = getDocument();
			NodeList nl = doc.getElementsByTagName("RTFConfig");
			if( nl != null ) {
				// Values come from m_GeneralSettings, with booleans encoded as "1"/"0" and
				// "on"/"off" so that ParseFile reads them back unchanged.
				String attrValue = m_GeneralSettings.getGlobalTracing() ? "1" : "0";
				((Element) nl.item(0)).setAttribute("trace", attrValue);
				attrValue = m_GeneralSettings.getTimestamp() ? "1" : "0";
				((Element) nl.item(0)).setAttribute("timestamp", attrValue);
			}
			
			nl = doc.getElementsByTagName("Logfile");
			if( nl != null ) {
				((Element) nl.item(0)).setAttribute("log_format", m_GeneralSettings.getLogFormat());
				((Element) nl.item(0)).setAttribute("path", m_GeneralSettings.getLogfileDirectory());
				((Element) nl.item(0)).setAttribute("size", m_GeneralSettings.getLogfileSize());
				((Element) nl.item(0)).setAttribute("maxbackups", m_GeneralSettings.getMaxBackups());
			}
			
			nl = doc.getElementsByTagName("Network");
			if( nl != null ) {
				String attrValue = m_GeneralSettings.getRemoteExecution() ? "on" : "off";
				((Element) nl.item(0)).setAttribute("mode", attrValue);
			}
			
			nl = doc.getElementsByTagName("Client");
			if( nl != null ) {
				((Element) nl.item(0)).setAttribute("server_name", m_GeneralSettings.getRemoteMachine());
			}
			
			// write module state
			nl = doc.getElementsByTagName("Module");
			for (int i = 0; i < nl.getLength(); i++) {
				Element eElement = (Element) nl.item(i);                
				Node name = eElement.getAttributes().getNamedItem("name");
				
				String moduleNameXML = name.getNodeValue();
				
				for (Module m : modules) // get modules information
				{
					// Names match case-insensitively, unlike the exact match in addNewLabel,
					// removeModule and removeLabel; if two list entries match one element, the
					// later entry's values win.
					if (m.getName().equalsIgnoreCase(moduleNameXML)) {
						// write module state to rtfconfig.xml                       
						eElement.getAttributes().getNamedItem("state").setNodeValue(m.getState());
						eElement.getAttributes().getNamedItem("family").setNodeValue(m.getFamilyList());
						eElement.getAttributes().getNamedItem("technology").setNodeValue(m.getTechnologyList());
						
						// write labels state
						NodeList labels = eElement.getElementsByTagName("MLabel");
						Map<String,String> allLabels = m.getAllLabels();
						for (int j = 0; j < labels.getLength(); j++) {
							String label = labels.item(j).getAttributes().getNamedItem("name").getNodeValue();
							// Every MLabel in the file needs a key in the module's label map. A
							// missing key gives a null lookup, and the NullPointerException aborts
							// the whole write. The file is left untouched because the transform
							// runs only after all edits.
							labels.item(j).getAttributes().getNamedItem("state").setNodeValue(allLabels.get(label).toString());
						}
						// write client state
						NodeList clients = eElement.getElementsByTagName("MClient");
						Map<String,String> allClients = m.getAllClients();
						for (int j = 0; j < clients.getLength(); j++) {
							String client = clients.item(j).getAttributes().getNamedItem("name").getNodeValue();
							clients.item(j).getAttributes().getNamedItem("state").setNodeValue(allClients.get(client).toString());
						}                        
					}
				}
			}
			
			// write output back to rtfconfig.xml
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new DOMSource(doc), new StreamResult(m_File));
			return true;
		} catch (Exception e) {
			System.out.println(e.getMessage());
			return false;
		}
	}

	/** Add a new module to rtfconfig.xml */
	public boolean addNewModule(Module m) {
		Document doc;

		try {
			doc = getDocument();
			NodeList nl = doc.getElementsByTagName("RTFConfig");

			if (nl != null) {
				Element rtfconfig = (Element) nl.item(0);
				// The new element carries only the four module attributes and no MLabel or MClient
				// children; it becomes the last child of the first RTFConfig element.
				Element module = doc.createElement("Module");
				module.setAttribute("name", m.getName());
				module.setAttribute("state", m.getState());
				module.setAttribute("family", m.getFamilyList());
				module.setAttribute("technology", m.getTechnologyList());

				rtfconfig.appendChild(module);

				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.transform(new DOMSource(doc), new StreamResult(m_File));
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Return the list of allModules */
	public List getModules() {
		return m_allModules;
	}

	public RTFConfigGeneralSettings getGeneralSettings() {
		return m_GeneralSettings;
	}

	/**
	 * Add new label/client to rtfconfig.xml
	 * 
	 * @param type 
	 *            (0=Label / 1=Client)	 
	 */
	public boolean addNewLabel(int type, String moduleName, String name) {
		NamedNodeMap attributes;
		// getDocument runs outside the try, but a null result only fails at its first use inside
		// the try, so this still returns false.
		Document doc = getDocument();

		try {
			// Add new Label/Client under correct module
			NodeList nl = doc.getElementsByTagName("Module");
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					Element module = (Element) nl.item(i);                    
					attributes = module.getAttributes();                   
					String attrValue = attributes.getNamedItem("name").getNodeValue();
					Element entry = null;
					// Only the first module whose name matches exactly gets the entry; the method
					// returns right after writing.
					if (attrValue.equals(moduleName)) {
						// Type 0 creates an MLabel; any other value, not just 1, creates an
						// MClient. New entries always start with state "1".
						if (type == 0)
							entry = doc.createElement("MLabel");
						else
							entry = doc.createElement("MClient");
						
						entry.setAttribute("name", name);
						entry.setAttribute("state", "1");
						
						module.appendChild(entry);
						
						Transformer transformer = TransformerFactory.newInstance().newTransformer();
						transformer.transform(new DOMSource(doc), new StreamResult(m_File));
						return true;
					}
				}
			}
			// Reached when no module has the given name; the file is not rewritten.
			return false;
		} catch (Exception e) {
			return false;
		}
		
	}

	/** Remove a module from rtfconfig.xml */
	public boolean removeModule(String moduleName) {
		Document doc = getDocument();
		Node module;

		try {
			NodeList nl = doc.getElementsByTagName("Module");
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					module = nl.item(i);
					if (((Element) module).getAttribute("name").equals(moduleName)) {
						// remove it from the RTFConfig root element
						doc.getElementsByTagName("RTFConfig").item(0).removeChild(module);

						Transformer transformer = TransformerFactory.newInstance().newTransformer();
						transformer.transform(new DOMSource(doc), new StreamResult(m_File));
						// Returning right after the removal avoids iterating further over the live
						// NodeList, which shrinks once the node leaves the document.
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/** Remove a label or client from rtfconfig.xml */
	public boolean removeLabel(String moduleName, String name) {
		Document doc = getDocument();
		NodeList nl;
		Node module;
		boolean isRemoved = false;

		try {
			nl = doc.getElementsByTagName("Module");
			if (nl != null) {
				for (int i = 0; i < nl.getLength(); i++) {
					module = nl.item(i);
					if (((Element) module).getAttribute("name").equals(moduleName)) {
						// check the label children
						NodeList labels = ((Element) module).getElementsByTagName("MLabel");
						for (int j = 0; j < labels.getLength(); j++) {
							Node label = labels.item(j);
							// Only the first matching label is removed. It must be a direct child
							// of the module, or removeChild throws and the method returns false.
							if (((Element) label).getAttribute("name").equals(name)) {
								((Element) module).removeChild(label);
								isRemoved = true;
								break;
							}
						}

						// check the client children
						if (!isRemoved) {
							NodeList clients = ((Element) module).getElementsByTagName("MClient");
							for (int j = 0; j < clients.getLength(); j++) {
								Node clientNode = clients.item(j);
								if (((Element) clientNode).getAttribute("name").equals(name)) {
									((Element) module).removeChild(clientNode);
									isRemoved = true;
									break;
								}
							}
						}

						// The file is rewritten only when something was removed; otherwise the
						// loop goes on to any further module with the same name.
						if (isRemoved) {
							Transformer transformer = TransformerFactory.newInstance().newTransformer();
							transformer.transform(new DOMSource(doc), new StreamResult(m_File));
							return true;
						}
					}
				}
			}

			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/** Parsing the XML file */
	private Document getDocument() {
		try {
			// Initialize RTFConfig.xml path
			m_File = new File(RTFManager.getConfigFilename());
		    
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    DocumentBuilder builder = builderFactory.newDocumentBuilder();
		   
			// Every failure yields null here; each caller then fails on its first DOM call and
			// returns false.
			return builder.parse(m_File);
		}
		catch (ParserConfigurationException e) {
			return null;
		} catch (SAXException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
		catch (Exception e) {
			return null;
		}
	}
}
