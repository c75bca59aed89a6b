/*
 * Counts from start toward end in steps of interval, sleeping interval milliseconds after each
 * step, and reports progress as a whole-number percentage through the use-case callback.
 * RequestValues holds the inputs and whether intermediate reports are wanted. ResponseValue holds
 * start, end, the current value and the percentage. executeUseCase blocks its calling thread for
 * roughly the whole span.
 */
package com.welvonix.tuipic.timetask;

import android.os.SystemClock;

/**
 * 用例的提交模版<br>
 */
public class TimeCountTask extends UseCase<TimeCountTask.RequestValues, TimeCountTask.ResponseValue> {

    private final static int MAX_PERCENTAGE = 100;

    /**
     * 执行，用例提交的地方<br>
     *
     * @param requestValues requestValues
     */
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        long start = requestValues.getStart();
        long end = requestValues.getEnd();
        // The sign of interval is dropped; the direction comes from end minus start instead.
        long interval = Math.abs(requestValues.getInterval());

        long diff = end - start;
        long absDiff = Math.abs(diff);
        // 判空
        if (absDiff == 0) {
            // Equal start and end produce no callback at all, not even a final one.
            return;
        }
        // Direction of each step: start 1000 and end 0 give -1, so now goes 900, 800 and so on.
        int times = diff < 0 ? -1 : 1;
        long now = start;
        int percentage = 0;
        while (percentage < MAX_PERCENTAGE) {
            if (requestValues.isUpdateProgress()) {
                ResponseValue responseValue = new ResponseValue(start, end, now, percentage);
                getUseCaseCallback().onSuccess(responseValue);
            }
            now += (times * interval);

            // Distance travelled over total distance, truncated. With start 0, end 1000 and
            // interval 300 this gives 30, 60, 90, then 1200 gives 120, which is clamped to 100
            // while now stays at 1200.
            percentage = (int) (Math.abs(now - start) * 1.0 / absDiff * MAX_PERCENTAGE);

            if (percentage > MAX_PERCENTAGE) {
                percentage = MAX_PERCENTAGE;
            }
            // This sleep also runs after the last step, before the final report.
            SystemClock.sleep(interval);
        }
        // The loop exits only once percentage reaches 100, so this report always carries 100. With
        // progress on, start 0, end 1000 and interval 100 report 0, 10 … 90, then this one.
        ResponseValue responseValue = new ResponseValue(start, end, now, percentage);
        getUseCaseCallback().onSuccess(responseValue);
    }


    public static class RequestValues implements UseCase.RequestValues {

        private long start;
        private long end;
        private long interval;
        private boolean isUpdateProgress;

        public RequestValues(long start, long end, long interval, boolean isUpdateProgress) {
            this.start = start;
            this.end = end;
            this.interval = interval;
            this.isUpdateProgress = isUpdateProgress;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public boolean isUpdateProgress() {
            return isUpdateProgress;
        }

        public void setUpdateProgress(boolean updateProgress) {
            isUpdateProgress = updateProgress;
        }

        @Override
        public String toString() {
            return "{" +
                    "start=" + start +
                    ", end=" + end +
                    ", interval=" + interval +
                    ", isUpdateProgress=" + isUpdateProgress +
                    '}';
        }
    }


    public static class ResponseValue implements UseCase.ResponseValue {

        private long start;
        private long end;
        private long now;
        private int percentage;

        public ResponseValue(long start, long end, long now, int percentage) {
            this.start = start;
            this.end = end;
            this.now = now;
            this.percentage = percentage;
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public int getPercentage() {
            return percentage;
        }

        /**
         * True for the final report of executeUseCase; intermediate reports stay below 100.
         */
        public boolean isComplete() {
            return percentage == 100;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        @Override
        public String toString() {
            return "{" +
                    "start=" + start +
                    ", end=" + end +
                    ", now=" + now +
                    ", percentage=" + percentage +
                    '}';
        }
    }
}
