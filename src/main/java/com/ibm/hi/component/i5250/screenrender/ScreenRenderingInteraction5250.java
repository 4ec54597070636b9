package com.ibm.hi.component.i5250.screenrender;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLPS;
import com.ibm.eNetwork.ECL.ECLSession;
import com.ibm.eNetwork.ECL.tn5250.DS5250;
import com.ibm.eNetwork.ECL.tn5250.PS5250;
import com.ibm.eNetwork.beans.HOD.event.TransportEvent;
import com.ibm.eNetwork.beans.HOD.event.TransportListener;
import com.ibm.hi.component.screenrender.ScreenRenderingInteractionShell;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a java class that interacts with the ECL environment, 
 * passes in data streams, processes the data stream, 
 * returns inbound data streams, and renders the screen to html.
 * Usage flow:
 * 1) Instantiate it with the screenrender properties
 * 2) call renderOutboundDataStream(byte[]) to render the data stream
 *    from the host (this method also accepts Logger and Level parameters)
 * 3) pass the http request into getInboundDataStream(HttpServletRequest)
 *    to get the data stream for the host
 *    (this method also accepts Logger and Level parameters)
 * 4) processOutboundDataStream(byte[]) processes a data stream from the
 *    host without rendering it and returns any data sent back
 * 
 * The ECLPS can be obtained with getECLPS().
 */
public class ScreenRenderingInteraction5250 implements TransportListener, Serializable { 
	
	// used to pass in screenrender properties via constructor
	public static final String SCREENRENDER_FORMID    = "screenRenderFormId";
	public static final String SCREENRENDER_PORTAL    = "screenRenderPortal";
	public static final String PORTAL_ON              = ScreenRenderingInteractionShell.PORTAL_ON;
	public static final String PORTAL_OFF             = ScreenRenderingInteractionShell.PORTAL_OFF;
	public static final String SCREENRENDER_DO_LOGGING= "screenRenderDoLogging";
	public static final String SCREENRENDER_LOGGING_LOCATION="screenRenderLoggingLocation";
	public static final String SCREENRENDER_IS_IE     = "screenRenderIsIE";  		// tell us if the client is IE
	public static final String SCREENRENDER_IS_LINUX  = "screenRenderIsLinux";  	// tell us if the client is Linux
	public static final String SCREENRENDER_IS_SAFARI = "screenRenderIsSafari";  	// tell us if the client is Safari
	public static final String SCREENRENDER_JS_REL_PATH = "screenRenderJSPath";  	// JS relative path
	public static final String TRUE = ScreenRenderingInteractionShell.TRUE;
	public static final String FALSE = ScreenRenderingInteractionShell.FALSE;
	
	private transient PS5250 ps; // we don't serialize the ps object, which is marked transient here
	private transient byte[] inbound;
	private Properties prop;
	private short[] outbound;
	private boolean processOutOnReadObj;
	
	private transient ScreenRenderingInteractionShell shell;
	private Handler handler;
	private Level    level;
	
	/**
	 * @param prop screenrender properties
	 */
	public ScreenRenderingInteraction5250(Properties prop) {
		init(prop, null, null);
	}
	
	private void init(Properties prop, Handler handler, Level level) {
		prop.put("SESSION_TYPE", "2"); // 5250...
		prop.put("SESSION_HOST", "myhost"); // fake name..
		// The session uses this object as its transport, so data the PS sends arrives in
		// transportHandler and is kept in inbound rather than sent anywhere.
		prop.put("P_TRANSPORT", this); // put self into the props...
		
		try {
			ps = (PS5250)new ECLSession(prop).GetPS();
		} catch (Exception e) {
			// Without a session the object is of no use, so the constructor fails.
			throw new IllegalStateException(e);
		}

		this.prop = prop;
		this.handler = handler;
		this.level   = level;

		shell = new ScreenRenderingInteractionShell(prop, handler, level);
	}
	
	/**
	 * render the output from the host without a logger
	 * 
	 * @param hostData
	 * @return the rendered html
	 */	
	public String renderOutboundDataStream(byte[] hostData) {
		return renderOutboundDataStream(hostData, null, null);
	}
			
	public String renderOutboundDataStream(byte[] hostData, Logger logger, Level level) {

		short[] shortHostData = new short[hostData.length];
		for (int i=0; i<hostData.length; i++) {
			// Masking gives values 0 to 255, e.g. byte -64 becomes 192 rather than -64.
			shortHostData[i] = (short)(hostData[i] & 0xff);			
		}
		// Kept so readObject can replay this stream.
		outbound = shortHostData;
		
		DS5250 ds = ps.GetDS();
		
		ds.processCommand(shortHostData, 0, hostData.length);
		ps.endOfRecord();
		ps.unlockKeyboard();
		
		processOutOnReadObj = true; // want to process outbound data on readObject
		
		// render html based on passed in logger and level
		shell.setLogger(logger,level);
		return shell.renderHTML(ps);
	}
 
	public String renderECLPS(Logger logger, Level level) {

		// render html based on passed in logger and level
		shell.setLogger(logger,level);		
		return shell.renderHTML(ps);
	}
	
	public void doReset() {
		try {
			ps.SendKeys("[reset]");
		} catch (ECLErr e) {
			e.printStackTrace();
		}
	}
	
	public ECLPS getECLPS() {
		return ps;
	}

	public byte[] processOutboundDataStream(byte[] hostData) {
		// Cleared first, so a null return means the host stream caused nothing to be sent.
		inbound = null;
		
		short[] shortHostData = new short[hostData.length];
		for (int i=0; i<hostData.length; i++) {
			shortHostData[i] = (short)(hostData[i] & 0xff);			
		}	
		DS5250 ds = ps.GetDS();
	
		ds.processCommand(shortHostData, 0, hostData.length);
		return inbound;
	}
	
	/*
	 * called by the transport to capture the data stream sent to the host
	 *   */
	public void transportHandler(TransportEvent evt) {
		if (evt.getType() == "send") {
			int bufferLen = evt.getLength();
			byte[] b = evt.getBuffer();
			// Drops the first 10 and last 2 bytes of the send buffer, e.g. a 30-byte buffer gives
			// the 18 bytes at offsets 10 to 27. A buffer shorter than 12 bytes makes the array
			// size negative and throws.
			inbound = new byte[bufferLen - 12];
			System.arraycopy(b, 10, inbound, 0, bufferLen - 12);		
		}
	}
	
	// return the inbound data stream if the host was updated, otherwise null
	public byte[] getInboundDataStream(HttpServletRequest req) {
		return getInboundDataStream(req, null,null);
	}

  public byte[] getInboundDataStream(HttpServletRequest req, Logger logger, Level level) {
		// Cleared so that only data sent during updateHost is returned.
		inbound = null;
		// Once input has been taken from the request, a later deserialization does not replay the
		// stored host stream.
		processOutOnReadObj = false;
		
		shell.setLogger(logger,level);
		// Only a zero result returns the captured data; any other result returns null.
		if (shell.updateHost(ps, req) == 0) {
			return inbound;
		} else {
			return null;
		}
	}
  private void readObject(ObjectInputStream s)
	throws IOException, ClassNotFoundException {
  	// ps, inbound and shell are transient, so the session and shell are rebuilt here, with this
  	// new instance registered as the transport.
  	s.defaultReadObject();
  	try {
  		// put self into the props...
  		prop.put("P_TRANSPORT", this);  		
  		ps = (PS5250)new ECLSession(prop).GetPS();
  	} catch (Exception e) {
			throw new IOException(e);
		}

  	// Replaying the last host stream rebuilds the screen state that was lost with the transient
  	// PS.
  	if (processOutOnReadObj) {
	  	// process outboundData so state of PS is updated
	  	ps.GetDS().processCommand(outbound, 0, outbound.length);
  	}
  	
  	// create an instance of shell
  	shell = new ScreenRenderingInteractionShell(prop, handler, level);
	}

}
