CREATE OR REPLACE TABLE vbClient (clAccountID BIGINT PRIMARY KEY);
CREATE OR REPLACE TABLE vbVmUser (
	vuID BIGINT PRIMARY KEY,
	vuAccountID BIGINT,
	vuStatus INT,
	vuPassword VARCHAR(64),
	vuAutoDeleteOldMail BOOLEAN,
	vuWhenToForwardToVoiceMail BIGINT,
	vuLastModificationTime BIGINT
);
