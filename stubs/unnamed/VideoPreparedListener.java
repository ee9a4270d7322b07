// Stand-in for ExoMedia's prepared listener (ExoMedia is not served).
package unnamed;

public interface VideoPreparedListener {
    void onPrepared();
}
