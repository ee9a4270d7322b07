package unnamed;

public class AppConstants {
    /**
     * The request code DPImagViewMain opens the picture grid with.
     */
    public static final int REQUEST_CODE = 1001;
}
