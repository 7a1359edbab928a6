package de.greenrobot.event;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host part: Android's runtime lets EventBus call the public onEvent methods of the app's anonymous
 * listeners, the JVM refuses them (IllegalAccessException) unless they are made accessible first.
 */
@Implements(value = EventBus.class, isInAndroidSdk = false)
public class ShadowEventBus {
	@RealObject
	private EventBus realBus;

	@Implementation
	protected void invokeSubscriber(Subscription subscription, Object event) {
		subscription.subscriberMethod.method.setAccessible(true);
		reflector(EventBusReflector.class, realBus).invokeSubscriber(subscription, event);
	}

	@ForType(EventBus.class)
	interface EventBusReflector {
		@Direct
		void invokeSubscriber(Subscription subscription, Object event);
	}
}
