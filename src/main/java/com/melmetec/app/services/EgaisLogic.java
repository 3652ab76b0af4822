/*
 * Decides whether strong and weak alcohol may be sold now, using two AlcoholSettings read once in
 * the constructor. Every check funnels into the settings-plus-time overload, which returns
 * DISABLED, RESTRICTED_TIME or APPROVED. The basket and type-id overloads collect those verdicts
 * into a Result whose canSell is true only when both fields are APPROVED.
 */
package com.melmetec.app.services;

import com.melmetec.app.RetailApp;
import com.melmetec.app.RetailAppSettings;
import com.melmetec.icore.model.orders.Product;
import com.melmetec.icore.model.settings.AlcoholSettings;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class EgaisLogic {
    private final AlcoholSettings alcoholSettings;
    private final AlcoholSettings weakAlcoholSettings;

    public EgaisLogic() {
        RetailAppSettings settings = RetailApp.getInstance().getSettings();
        alcoholSettings = settings.getAlcoholSettings();
        weakAlcoholSettings = settings.getWeakAlcoholSettings();
    }

    /**
     * Both verdicts are computed once before the loop, so every item is judged against the same
     * moment. The weak-alcohol branch is reached only when the first branch does not apply. An
     * empty collection yields an all-APPROVED Result.
     */
    public Result checkAlcoholSellingAvailable(Collection<Product> products) {
        Result result = new Result();
        SellingAvailability alcoholAvailability = checkAlcoholSellingAvailable(alcoholSettings);
        SellingAvailability weakAlcoholAvailability = checkAlcoholSellingAvailable(weakAlcoholSettings);
        for (Product basketItem : products) {

            if (basketItem.isAlcohol() && alcoholAvailability != SellingAvailability.APPROVED) {
                result.setAlcohol(alcoholAvailability);
            } else if (basketItem.isLowAlcohol() && weakAlcoholAvailability != SellingAvailability.APPROVED) {
                result.setLowAlcohol(weakAlcoholAvailability);
            }

        }
        return result;
    }

    /**
     * Only ids 3 and 2 are recognized, filling the weak and strong fields respectively; any other
     * id leaves the Result fully APPROVED.
     */
    public Result checkAlcoholSellingAvailable(int alcoholTypeId) {
        Result result = new Result();
        if (alcoholTypeId == 3) {
            result.setLowAlcohol(checkAlcoholSellingAvailable(weakAlcoholSettings));
        }
        if (alcoholTypeId == 2) {
            result.setAlcohol(checkAlcoholSellingAvailable(alcoholSettings));
        }
        return result;
    }

    public SellingAvailability checkAlcoholSellingAvailable(AlcoholSettings settings) {
        return checkAlcoholSellingAvailable(settings, new Date());
    }

    /**
     * Times are compared as minutes since midnight in the default time zone, ignoring the date. A
     * window ending before it starts crosses midnight, so the end moves to the next day and early
     * current times shift too. Example: start 22:00 (1320), end 08:00 (480) gives end 1920; at
     * 00:15, 15 becomes 1455, inside, APPROVED; at 12:00, 720 becomes 2160, outside,
     * RESTRICTED_TIME.
     */
    public SellingAvailability checkAlcoholSellingAvailable(AlcoholSettings settings, Date currentTime) {
        if (!settings.isEnabled()) {
            return SellingAvailability.DISABLED;
        } else if (settings.isControlTime()) {
            int currentTimeInt = getMinutes(currentTime);
            int endTimeInt = getMinutes(settings.getEndTime());
            int startTimeInt = getMinutes(settings.getStartTime());
            //если продажи разрешены ДО 8:00, а текущее время = 00:15
            if (endTimeInt < startTimeInt) {
                //приводим конец периода работы к следующим суткам
                endTimeInt += 60 * 24;
                //если мы в ночном интервале то добавляем к текущему время сутки
                if (currentTimeInt < startTimeInt) {
                    currentTimeInt += 60 * 24;
                }
            }
            // The start bound is inclusive and the end bound exclusive, so the exact end minute is
            // restricted, and equal start and end leave no selling minute.
            if (currentTimeInt >= startTimeInt && currentTimeInt < endTimeInt) {
                return SellingAvailability.APPROVED;
            } else {
                return SellingAvailability.RESTRICTED_TIME;
            }
        } else {
            return SellingAvailability.APPROVED;
        }
    }

    /**
     * A null time counts as 0, so an unset bound is treated as 00:00.
     */
    private int getMinutes(Date time) {
        if (time == null) {
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            final int minutes = calendar.get(Calendar.MINUTE);
            return (hour * 60) + minutes;
        }
    }

    public enum SellingAvailability {
        APPROVED, DISABLED, RESTRICTED_TIME
    }

    /**
     * Each field starts APPROVED, so a category no check touched never blocks a sale.
     */
    public class Result {
        SellingAvailability alcohol = SellingAvailability.APPROVED;
        SellingAvailability lowAlcohol = SellingAvailability.APPROVED;

        public boolean canSell() {
            return alcohol == SellingAvailability.APPROVED && lowAlcohol == SellingAvailability.APPROVED;
        }

        Result() {}

        public SellingAvailability getAlcohol() {
            return alcohol;
        }

        public void setAlcohol(SellingAvailability alcohol) {
            this.alcohol = alcohol;
        }

        public SellingAvailability getLowAlcohol() {
            return lowAlcohol;
        }

        public void setLowAlcohol(SellingAvailability lowAlcohol) {
            this.lowAlcohol = lowAlcohol;
        }
    }
}
