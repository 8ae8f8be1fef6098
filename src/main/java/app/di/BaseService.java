package app.di;

import app.brarilix.menu.MenuHandler;
import app.coupon.CouponHandler;
import app.data.DataHandler;
import app.event.EventHandler;
import app.handler.GeneratedHandler;
import app.service.ServiceInjectable;
import app.servicehandler.ServiceHandler;
import app.settings.SettingsInjector;
import app.tracking.TrackingInjector;
import app.ui.home.FragmentInjector;
import pay.PayHandler;

public abstract class BaseService
        implements v8.a_2.b_2,
y8.a_2,
	ServiceInjectable,
	CouponHandler,
	FragmentInjector,
	PayHandler,
        GeneratedHandler,
	MenuHandler,
	ServiceHandler,
	SettingsInjector,
	DataHandler,
	EventHandler,
	TrackingInjector {
}
