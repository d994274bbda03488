package services;

import activity.ActivityStarter;
import overlay.OverlayLauncher;

public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();
    public final OverlayLauncher overlayLauncher = new OverlayLauncher();
    public final ActivityStarter activityStarter = new ActivityStarter();
}
