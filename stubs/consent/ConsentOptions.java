// Stand-in for the consent SDK's request parameters and their builder (the stand-in reads none).
package consent;

public class ConsentOptions {

    public ConsentOptions() {
    }

    public ConsentOptions(ConsentOptions builder) {
    }
}
