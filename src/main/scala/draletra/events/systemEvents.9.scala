package draletra.events

import io.circe.generic.auto._

// Every event group is a path segment nested below the path of the enclosing part.
trait systemEvents { this: PathPart =>

  /**
   * The constructor's `path` is the enclosing part's path, so analysis becomes one segment below
   * it.
   */
  case object analysis extends PathPart(path) {

    case object repository extends PathPart(path) {

      /**
       * Sharing the case class's name makes this object its companion. An implicit placed here is
       * found by implicit search for issuesSnapshot without an import. Inside this body, `path` is
       * this object's own path, so the decoding props carry the event's full path.
       */
      case object issuesSnapshot extends PathPart(path) {
        implicit object issuesSnapshotMacro extends Event.DecodingProps[issuesSnapshot](path)
      }

      /**
       * The timestamp default runs on each construction, so an event built without one is stamped
       * when it is created.
       */
      case class issuesSnapshot(organizationId: OrganizationId,
                                repositoryId: ProjectId,
                                repositoryName: String,
                                branchId: BranchId,
                                commitId: CommitId,
                                commitUuid: String,
                                commitCreatedTimestamp: Timestamp,
                                isDefaultBranch: Boolean,
                                timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[issuesSnapshot]

    }

    case object pullRequest extends PathPart(path) {

      case object queued extends PathPart(path) {
        implicit object queuedMacro extends Event.DecodingProps[queued](path)
      }

      case class queued(projectId: ProjectId,
                        jobId: JobId,
                        jobType: String,
                        pullRequestId: PullRequestId,
                        timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[queued]

      case object hookReceived extends PathPart(path) {
        implicit object hookReceivedMacro extends Event.DecodingProps[hookReceived](path)
      }

      /**
       * hookReceived and completed have identical fields, so only their type and path tell them
       * apart.
       */
      case class hookReceived(projectId: ProjectId,
                              pullRequestNumber: Long,
                              commitUuid: String,
                              provider: String,
                              timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[hookReceived]

      case object completed extends PathPart(path) {
        implicit object completedMacro extends Event.DecodingProps[completed](path)
      }

      case class completed(projectId: ProjectId,
                           pullRequestNumber: Long,
                           commitUuid: String,
                           provider: String,
                           timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[completed]

    }

  }

  case object organization extends PathPart(path) {

    case object plan extends PathPart(path) {

      case object changed extends PathPart(path) {
        implicit object changedMacro extends Event.DecodingProps[changed](path)
      }

      case class changed(organizationId: OrganizationId,
                         accountId: AccountId,
                         plan: String,
                         parameters: Map[String, String],
                         timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[changed]

      case object cancelled extends PathPart(path) {
        implicit object cancelledMacro extends Event.DecodingProps[cancelled](path)
      }

      /**
       * cancelled has exactly the same fields as changed, so only the path separates the two.
       */
      case class cancelled(organizationId: OrganizationId,
                           accountId: AccountId,
                           plan: String,
                           parameters: Map[String, String],
                           timestamp: Timestamp = Timestamp.now())
          extends Event.Generic[cancelled]

    }

  }

}
