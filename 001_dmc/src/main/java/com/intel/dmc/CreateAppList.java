/*
 * Builds a list of DmcApp entries from a parsed XML document. Each DiagApp element becomes one
 * DmcApp, whose fields are filled from its child elements by tag name. Only the Document
 * constructor fills the list; the no-argument constructor leaves it empty, and getApps hands back
 * the same list object rather than a copy.
 */
package com.intel.dmc;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class CreateAppList
{
	/**
	 * Holds DmcApp objects in the document order of their DiagApp elements.
	 */
	List  apps = new ArrayList();
	
	public CreateAppList(){
		
	}
	
	public CreateAppList(Document doc) throws TransformerException
	{			
		// getElementsByTagName matches DiagApp elements at any depth below the root, not only
		// direct children.
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("DiagApp");
		for( int i=0; i<nodes.getLength(); i++ )
		{
			DmcApp app = new DmcApp();

			process(app, nodes.item(i));
			
			apps.add(app);
		}
		
	}
	
	/**
	 * Sets one DmcApp field per recognised child tag. The tag name is trimmed and compared exactly
	 * and case-sensitively, so unknown tags are ignored, and a repeated tag calls its setter again
	 * with the later value.
	 */
	private void process(DmcApp app, Node root)
	{
		
		NodeList child = root.getChildNodes();

		for( int i=0; i<child.getLength(); i++ )
		{
		
			Node cur = child.item(i);

			// Skips the whitespace text and comment nodes that sit between child elements.
			if( cur.getNodeType() != Node.ELEMENT_NODE )
				continue;
			
			String item = cur.getNodeName().trim();
			String value = getNodeValue(cur);
			DMCSupport.Trace("value is " + value);

			if( item != null && value != null )
			{
				if( item.equals("AppName") )
					app.setM_appName(value);
				else if( item.equals("WinMode") )
					app.setM_WinExeMode(value); 
				else if( item.equals("WinExe") )
					app.setM_WinExeName(value);
				else if( item.equals("LinuxMode") )
					app.setM_LinuxExeMode(value);
				else if( item.equals("LinuxExe") )
					app.setM_LinuxExeName(value);
				else if( item.equals("RemoteExe") )
					app.setM_RemoteExe(value);
				else if( item.equals("IconFile") )
					app.setM_iconFile(value);
				else if( item.equals("CommandLineOption") )
				{
					// Only the exact text "1" turns the option on; "true", " 1" or an empty
					// element all give false, because the value is not trimmed.
					if( value.equals("1"))
						app.setM_OptionMode(true);
					else
						app.setM_OptionMode(false);
				}
				else if( item.equals("OptionPrompt") ){
					app.setM_OptionPrompt(value);
				}
			}
		}
	}

	/**
	 * For an element this returns the joined text of all its descendants with whitespace kept, so
	 * <AppName> GetVer </AppName> yields " GetVer ".
	 */
	private String getNodeValue( Node node ) {
		
		if( node.getNodeType() == Node.TEXT_NODE ){
			return "";
		}else{
			return node.getTextContent();
		}
		
	}

	public List getApps(){
		return apps;
	}

	public static void main(String args[]){
				
		// Points the standalone test at user.dir/cfg/AppList.xml and prints how many applications
		// were read.
		StringBuffer l_path = new StringBuffer();
		l_path.append(System.getProperty("user.dir"));
		l_path.append(System.getProperty("file.separator"));
		l_path.append("cfg");
		l_path.append(System.getProperty("file.separator"));
		l_path.append("AppList.xml"); 		

		DMCSupport.SetTraceMode(DMCSupport.TRACE_MODE.CONSOLE);

		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builderFactory.newDocumentBuilder().parse(new File(l_path.toString()));
			CreateAppList reader = new CreateAppList( doc );	
			List l =reader.getApps();
			System.out.println(l.size());
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} 
	}
	
}
