package com.priridex.integration.sdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory class to create and manage Priridex Integration SDK instances,
 * one per establishment.
 *
 */
public class PriridexIntegrationSDKFactory {
    /**
     * A plain HashMap; it is safe only because every access goes through the synchronized static
     * methods below.
     */
    private static Map<String, PriridexEstablishmentIntegrationSDK> establishmentSDKInstances = new HashMap<>();

    /**
     * Returns the sdk instance for the {@code establishmentKey}, creating it on the first call.
     * Any subsequent call with the same {@code establishmentKey} returns the same sdk instance.
     * 
     * @param establishmentKey Unique Id of the establishment
     * @return The SDK instance, or null if the implementation could not be instantiated
     */
    public static synchronized PriridexEstablishmentIntegrationSDK getSDKInstance(
                        String establishmentKey) {
        // A null key is allowed by HashMap, so null works as an establishment key.
        PriridexEstablishmentIntegrationSDK sdkInstance = establishmentSDKInstances.get(establishmentKey);
        if (sdkInstance == null) {
            try {
                // The implementation is loaded by name, so this package does not need it at
                // compile time.
                Class<?> clazz = Class.forName("com.priridex.integration.sdk.impl.PriridexEstablishmentIntegrationSDKImpl");
                Constructor<?> ctor = clazz.getDeclaredConstructor();
                // Allows a non-public no-argument constructor to be used.
                ctor.setAccessible(true);
                // The new instance has not been initialised, so the caller must still call init.
                sdkInstance = (PriridexEstablishmentIntegrationSDK)ctor.newInstance();
                // The instance is cached only after it was built, so a failed attempt returns null
                // and the next call tries again.
                establishmentSDKInstances.put(establishmentKey, sdkInstance);
            } catch (ClassNotFoundException e) {
                //TODO Log: Exception has occurred in loading the sdk implementation class
                return null;
            } catch (InstantiationException e) {
                //TODO Log: Exception thrown if an application tries to create an instance of a class 
                //          using newInstance() method in Class, but the specified class object cannot be instantiated
                return null;
            } catch (IllegalAccessException e) {
                //TODO Log: Exception thrown if an application tries to reflectively create an 
                //          instance of a class whose constructor is private
                return null;
            } catch (NoSuchMethodException e) {
                //TODO Log: Exception thrown if a particular method cannot be found.
                return null;
            } catch (SecurityException e) {
                //TODO Log: Exception thrown by the security manager to indicate a security violation
                return null;
            } catch (IllegalArgumentException e) {
                //TODO Log: Exception thrown to indicate an illegal argument was passed to a method or a constructor
                return null;
            } catch (InvocationTargetException e) {
                //TODO Log: Exception thrown by an invoked method or constructor
                return null;
            }
        }
        return sdkInstance;
    }

    /**
     * Closes the sdk instance associated with the {@code establishmentKey}
     * 
     * @param establishmentKey Unique Id of the establishment
     */
    public static synchronized void closeSDKInstance(String establishmentKey) {
        PriridexEstablishmentIntegrationSDK sdkInstance = establishmentSDKInstances.get(establishmentKey);
        if(sdkInstance != null) {
            // close runs before removal; if it throws, the entry stays in the map.
            sdkInstance.close();
            establishmentSDKInstances.remove(establishmentKey);
        }
    }

    /**
     * Closes all sdk instances associated with any establishment
     */
    public static synchronized void closeAll() {
        for(PriridexEstablishmentIntegrationSDK sdkInstance : establishmentSDKInstances.values()) {
            sdkInstance.close();
        }
        // Cleared only after every instance is closed, so a later getSDKInstance builds fresh
        // instances.
        establishmentSDKInstances.clear();
    }
}
