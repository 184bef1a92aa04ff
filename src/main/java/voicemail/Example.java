/*
 * Command-line lookup that reads each argument as an account ID and prints that account's cached
 * voicemail settings, or "no settings", plus whether voicemail exists for it.
 */
package voicemail;

public class Example {
	public static void main(String[] args) {
		VoiceMailRepository repository = VoiceMailRepository.getInstance();
		for (String arg : args) {
			// An argument that is not a number throws NumberFormatException and ends the run.
			long accountID = Long.parseLong(arg);
			VoiceMailDTO dto = repository.getVmuser(accountID);
			System.out.println(arg + ": " + (dto == null ? "no settings" : "status " + dto.status
					+ ", password " + dto.voiceMailPassword + ", auto delete " + dto.vuAutoDeleteOldMail
					+ ", if unreachable " + dto.voiceMailWhenUnreachable + ", unanswered "
					+ dto.voiceMailWhenUnAnswered + ", busy " + dto.voiceMailWhenBusy)
					+ ", exists " + repository.voiceMailExists(accountID));
		}
	}
}
