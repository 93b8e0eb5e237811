package com.belralio.pool.mgmt.chemical;

import com.belralio.pool.mgmt.chemical.controller.Controller;
import com.belralio.pool.mgmt.chemical.util.NullPrintStream;

import java.io.PrintStream;

/**
 * Pool Chemistry logger and Mainatainence Tracking
 */
public class Main
{
	/**
	 * Set the output and error streams to null and lets begin.
	 */
	public Main()
	{
		// From here on, everything written to System.out and System.err is discarded, including
		// Repository's debug listings. Both streams are swapped before the Controller is built.
		System.setOut(new PrintStream(new NullPrintStream()));
		System.setErr(new PrintStream(new NullPrintStream()));
		
		new Controller();
	}
	
	public static void main(String[] args)
	{
		new Main();
	}
}
