package wisdom.mvc.mediator;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import wisdom.app.AppFacade;
import wisdom.mvc.notification.Notification2;
import wisdom.mvc.facade.Facade;

public abstract class MediatorActivity extends FragmentActivity implements Notification2 {
	/**
	 * The unique name of this Mediator, built from the class name and an id
	 * from the facade.
	 */
	protected String name = null;

	/**
	 * The Facade with which this activity registers.
	 */
	protected Facade facade = AppFacade.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The class name is followed by the next facade id (id 3 appends "3"), so two instances of
		// one class get distinct names.
		this.name = this.getClass().getName() + this.facade.nextId();
		// Registered before super.onCreate, so the interests are in place while the superclass
		// sets up.
		facade.registerNotification(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Unregisters under the same name, so the center drops its entries for this activity.
		facade.removeNotification(this.name);
		super.onDestroy();
	}

}
