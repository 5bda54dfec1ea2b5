package com.evbefen.common.constant;

import com.evbefen.common.service.GlobalApplication;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is used to get to the system settings held in a resource bundle.
 * 
 * In addition to that this class provides an indexing helper method to build
 * the keys of settings that differ per server by appending a number suffix to the key.
 */


public class GlobalSettings
{

		/**
		 * Holds the first GlobalSettings constructed; getInstance returns it once set.
		 */
		private static GlobalSettings c_instance = null;
		private ResourceBundle m_rbSettingsBundle = null;
		
		/**
		 * this is the application path
		 */

		private String m_sApplicationPath = null;

		/**
		 * Protected Constructor
		 */
		 // Making the constructor protected (rather than private) allows
		 // subclasses to be created.
	 	protected GlobalSettings()
		{
	 		// Only the first instance, including a subclass instance, becomes the singleton. Later
	 		// ones still work when used directly but are never returned by getInstance.
	 		if(c_instance == null)
	 		setInstance(this);
		}


		/**
		 * 
		 * This method for getting the instance for the object;
		 * 
		 * @return			the singleton instance
		 * 
		 */
		public static GlobalSettings getInstance()
		{
			 // If the Singleton has not been instantiated, instantiate it.
			if ( c_instance == null )
			{
		    // The new instance registered itself in the constructor, so later calls return this
		    // same object.
		    return new GlobalSettings();
			}
			return c_instance;
		}

	
		/**
		 * Sets the singleton instance. Only for use by this class itself. 
		 * @param a_settings contains the instance of this object.
		 */
		private static synchronized void setInstance(GlobalSettings a_settings)
		{
			c_instance = a_settings;
		}
		
			
		/**
		 * Sets the resource bundle that holds the settings.
		 * 
		 * @param a_rbSettings the settings resource bundle
		 * 
		 */
		
		public void initialise(ResourceBundle a_rbSettings)
		{
			// Until this is called, every getter returns its default and logs an error.
			m_rbSettingsBundle = a_rbSettings;
		}
		
		
	/**
	 * Helper function to get the string values from the settings resource. 
	 * @param a_sName is the name of the property.
	 * @return the value of the property as a string, or an empty string if it can't be found.
	 */
		public String getStringSetting(String a_sName)
		{
			// Never returns null: a missing key or an unset bundle gives "". Errors go to the
			// application logger, or to standard output while GlobalApplication has none.
			String sValue = "";
			if(m_rbSettingsBundle != null)
			{
				try
				{
					sValue = m_rbSettingsBundle.getString(a_sName);
				}
				catch (MissingResourceException mre)
				{
					if(GlobalApplication.getInstance().getLogger() != null )
					{
						GlobalApplication.getInstance().getLogger().error("GlobalSettings: there is no property called " + a_sName + " in the application settings file");
					}
					else
					{
						System.out.println("GlobalSettings: there is no property called " + a_sName + " in the application settings file");

					}
				}
			}
			else
			{
				if(GlobalApplication.getInstance().getLogger() != null )
				{
					GlobalApplication.getInstance().getLogger().error("The GlobalSettings class has not been initialised: the ResourceBundle is null.");
				}
				else
				{
					System.out.println("The GlobalSettings class has not been initialised: the ResourceBundle is null.");
				}

			}

			
			return sValue;
		}

		
		/**
	 * Helper method to get an int value from the system settings. 
	 * @param a_sName is the key into the settings file
	 */
		public int getIntSetting(String a_sName)
		{
			int iRetVal=0;
			String sValue = getStringSetting(a_sName);
			if(sValue != null)
			{
				try
				{
					// A missing key reaches here as "", which fails to parse, so the result is 0
					// with two errors logged. E.g. "42" gives 42, but "4.2" or "" gives 0.
					iRetVal = Integer.parseInt(sValue);
				}
				catch (NumberFormatException nfe)
				{
					GlobalApplication.getInstance().getLogger().error("The GlobalSettings setting for " + a_sName + " is not a valid integer value.");
				}
			}
			return iRetVal;
		}
		
	
		/**
	 * Helper method to get a long value from the system settings. 
	 * @param a_sName is the key into the settings file
	 */
		public long getLongSetting(String a_sName)
		{
			long lRetVal=0;
			String sValue = getStringSetting(a_sName);
			if(sValue != null)
			{
				try
				{
					// Same defaults as getIntSetting: 0 on a missing or malformed value.
					lRetVal = Long.parseLong(sValue);
				}
				catch (NumberFormatException nfe)
				{
					GlobalApplication.getInstance().getLogger().error("The GlobalSettings setting for " + a_sName + " is not a valid long integer value.");
				}
			}
			return lRetVal;
		}
		
		/**
	 * Helper method to get an float value from the system settings. 
	 * @param a_sName is the key into the settings file
	 */
		public float getFloatSetting(String a_sName)
		{
			float fRetVal = 0;
			String sValue = getStringSetting(a_sName);
			if(sValue != null)
			{
				try
				{
					// E.g. "1.5" gives 1.5f; a missing or malformed value gives 0.
					fRetVal = Float.parseFloat(sValue);
				}
				catch (NumberFormatException nfe)
				{
					GlobalApplication.getInstance().getLogger().error("The GlobalSettings setting for " + a_sName + " is  not a valid float value.");
				}
			}
			return fRetVal;
		}
		
		/**
	 * Helper method to get an boolean value from the system settings. 
	 * @param a_sName is the key into the settings file
	 */
		public boolean getBooleanSetting(String a_sName)
		{
			boolean bRetVal=false;
			String sValue = getStringSetting(a_sName);
			// Only the exact, case-sensitive "true" counts; "TRUE", "yes" or a missing key give
			// false.
			if( sValue != null && sValue.equals("true") )
			{
				bRetVal = true;
			}
			return bRetVal;
		}

	public void setApplicationPathProperty(String a_sApplicationPath)
	{
		m_sApplicationPath = a_sApplicationPath;
	}

	public String getApplicationPathProperty()
	{
		return m_sApplicationPath;
	}

	public static String getApplicationPath()
	{
		// Null until setApplicationPathProperty is called; hasBeenInitialised does not check this
		// value.
		return GlobalSettings.getInstance().getApplicationPathProperty(); 
	}

	public static String getApplicationLoggerName()
	{
		return GlobalSettings.getInstance().getStringSetting("applicationLoggerName"); 
	}

	
	
	
	/***************** Utility methods *********************/


	/**
	 * Helper method to append the index number to a property key.
	 * Index 0 leaves the key unchanged; a higher index appends index + 1.
	 * @param a_sPropName
	 * @param a_iServerIndex
	 * @return the indexed property name
	 */
	protected static String getIndexedPropertyName(String a_sPropName, int a_iServerIndex)
	{
		// E.g. "host" with index 0 gives "host", 1 gives "host2", 2 gives "host3". No key ends in
		// 1, and a negative index leaves the key unchanged.
		String sNewPropName = a_sPropName;
		if (a_iServerIndex > 0)
		{
			sNewPropName += (a_iServerIndex+1 );
		}
		return sNewPropName;
	}
	
	/***
	 * This method is called to determine if the class has been initialised properly yet. 
	 * @return true if the class is initialised, false if not 
	 */
	public boolean  hasBeenInitialised()
	{
		return (m_rbSettingsBundle != null);
	}
}
