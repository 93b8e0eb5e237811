package com.belralio;

/**
 * SystemException is thrown whenever an exception happens on the external
 * operating environment.
 */
public class SystemException extends Exception
{
}
