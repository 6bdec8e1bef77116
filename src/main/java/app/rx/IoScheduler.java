package app.rx;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler for blocking work (network, files, printers). */
public class IoScheduler {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
