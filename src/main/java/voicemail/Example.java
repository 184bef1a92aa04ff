package voicemail;

public class Example {
	public static void main(String[] args) {
		VoiceMailRepository repository = VoiceMailRepository.getInstance();
		for (int i = 0; i < args.length; i++) {
			VoiceMailDTO dto = repository.getVmuser(Long.parseLong(args[i]));
			System.out.println(args[i] + ": " + (dto == null ? "no settings" : "status " + dto.status
					+ ", password " + dto.voiceMailPassword + ", auto delete " + dto.vuAutoDeleteOldMail
					+ ", if unreachable " + dto.voiceMailWhenUnreachable + ", unanswered "
					+ dto.voiceMailWhenUnAnswered + ", busy " + dto.voiceMailWhenBusy)
					+ ", exists " + repository.voiceMailExists(Long.parseLong(args[i])));
		}
	}
}
