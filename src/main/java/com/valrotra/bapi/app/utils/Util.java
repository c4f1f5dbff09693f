/*
 * Splits a command-line-style string into tokens, keeping each double-quoted run as one token and
 * then removing its quotes.
 */
package com.valrotra.bapi.app.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	
	/**
	 * The first group matches a double-quoted run lazily, allowing backslash-escaped characters
	 * inside; the second matches any run of non-whitespace.
	 */
	private static final Pattern CONSOLE_ARGUMENT_PATTERN = Pattern.compile( "(\\\"(?:\\\\?.)*?\\\")|(\\S+)");
	  
	  /**
	   * Split
	   */
	  public static List<String> split( final Pattern p, final String input) 
	  {
	    final List<String> lst = new ArrayList<String>( 10);
	    final Matcher m = p.matcher( input);
	    while( m.find()) 
	    {
	      final String s = m.group( 0);
	      if( s!= null)
	    	  lst.add(s);
	    }
	    // An empty result is an immutable emptyList, so callers cannot add to it.
	    return lst.isEmpty() ? Collections.emptyList() : lst;
	  }
	  
	  /**
	   * Get Console Arguments
	   */
	  public static List<String> getConsoleArguments( final String arguments)
	  {
	    List<String> ls;
	    String[] s;
	    
	    ls = Util.split( Util.CONSOLE_ARGUMENT_PATTERN, arguments);
	    
	    for (int i=0 ; i< ls.size(); i++ )
	    {
	      // For example, the token "\"a b\"" splits into "" and "a b", which has length 2, so it
	      // becomes a b; tokens that split differently are kept unchanged.
	      s=ls.get(i).split("\\\"" );
	      if( s.length == 2 )
	        ls.set( i, s[ 1 ] );
	    }
	    
	    return ls;  
	  }
	

}
