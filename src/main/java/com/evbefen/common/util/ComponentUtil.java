package com.evbefen.common.util;

import com.evbefen.common.constant.CommonConstants;
import com.evbefen.common.exception.Bn2Exception;

import java.lang.reflect.Method;

import org.apache.avalon.framework.component.Component;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.configuration.Configuration;

/**
 * Helper methods for the Avalon components.
 */
public class ComponentUtil implements CommonConstants
{
	/**
	 * Links components to an object: for each child of the configuration, looks up the component
	 * whose role is in its <i>linkedcomponent</i> attribute and hands it to the object through
	 * the public one-argument method named in its <i>setmethod</i> attribute.
	 *
	 * @param a_object the object to link the components to
	 * @param a_componentManager the component manager that holds the components
	 * @param a_config the link configuration of the object
	 * @throws Exception if a component, attribute or set method can't be found or called
	 */
	public static void linkComponents(Object a_object, ComponentManager a_componentManager, Configuration a_config) throws Exception
	{
		// A configuration with no children links nothing.
		Configuration[] aLinks = a_config.getChildren();
		for (int i = 0; i < aLinks.length; i++)
		{
			// The component is looked up first, so its runtime class decides which set method
			// matches. getAttribute throws if the attribute is missing.
			Component component = a_componentManager.lookup(aLinks[i].getAttribute(k_sLINKED_COMPONENT_KEY));
			String sSetMethod = aLinks[i].getAttribute(k_sSET_METHOD_KEY);
			Method[] aMethods = a_object.getClass().getMethods();
			Method setMethod = null;
			// The first public method, inherited ones included, that has this name and one
			// parameter accepting the component wins. getMethods has no fixed order, so two such
			// overloads make the choice unpredictable.
			for (int j = 0; j < aMethods.length && setMethod == null; j++)
			{
				Class[] aParamTypes = aMethods[j].getParameterTypes();
				if (aMethods[j].getName().equals(sSetMethod) && aParamTypes.length == 1 && aParamTypes[0].isInstance(component))
				{
					setMethod = aMethods[j];
				}
			}
			if (setMethod == null)
			{
				throw new Bn2Exception("There is no public method " + sSetMethod + " in " + a_object.getClass().getName() + " that takes a " + component.getClass().getName());
			}
			// An exception thrown by the set method comes out wrapped in an
			// InvocationTargetException.
			setMethod.invoke(a_object, new Object[] { component });
		}
	}
}
