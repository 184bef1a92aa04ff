/*
 * Holds one account's voicemail settings, filled by the repository; the three forwarding
 * conditions start false.
 */
package voicemail;

public class VoiceMailDTO {
	public long accountID;
	public String voiceMailPassword;
	public int status;
	public boolean voiceMailWhenUnAnswered = false;
	public boolean voiceMailWhenUnreachable = false;
	public boolean voiceMailWhenBusy = false;
	public boolean vuAutoDeleteOldMail;
}
